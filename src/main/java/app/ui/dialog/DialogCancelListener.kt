/*
 * Runs the dialog's cancelAction, if it is set, and then cancels the MessageDialog.
 */
package app.ui.dialog

import android.view.View

class DialogCancelListener(val dialog: MessageDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancelAction?.invoke()
        dialog.cancel()
    }
}
