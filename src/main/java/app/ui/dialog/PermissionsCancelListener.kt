/*
 * Runs the optional cancelAction, then dismisses the permissions dialog rather than cancelling it.
 */
package app.ui.dialog

import android.view.View

class PermissionsCancelListener(val dialog: AttachmentPermissionsDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancelAction?.invoke()
        dialog.dismiss()
    }
}
