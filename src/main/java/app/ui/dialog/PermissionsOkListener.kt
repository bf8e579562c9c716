/*
 * Runs the optional okAction and then dismisses the attachment permissions dialog.
 */
package app.ui.dialog

import android.view.View

class PermissionsOkListener(val dialog: AttachmentPermissionsDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.okAction?.invoke()
        dialog.dismiss()
    }
}
