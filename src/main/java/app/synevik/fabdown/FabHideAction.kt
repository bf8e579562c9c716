/*
 * Hides the given FAB by calling ViewUtils.prepareForHide on it, then setting it not visible.
 */
package app.synevik.fabdown

import app.bottommenu.util.ViewUtils
import com.synevik.library.utils.views.fab_down.FabDownView

class FabHideAction(
    private val fabView: FabDownView
) : Function0<Unit> {
    override fun invoke() {
        ViewUtils.prepareForHide(fabView)
        fabView.setVisible(false)
    }
}
