/*
 * Makes the given FAB visible by calling setVisible(true) on it.
 */
package app.synevik.fabdown

import com.synevik.library.utils.views.fab_down.FabDownView

class FabShowAction(
    private val fabView: FabDownView
) : Function0<Unit> {
    override fun invoke() {
        fabView.setVisible(true)
    }
}
