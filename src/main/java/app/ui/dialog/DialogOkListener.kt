/*
 * Runs the optional okAction first and then cancels the MessageDialog.
 */
package app.ui.dialog

import android.view.View

class DialogOkListener(val dialog: MessageDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.okAction?.invoke()
        dialog.cancel()
    }
}
