/*
 * Shared dismiss listener that clears the global showing flag on VideoDialogConfig's companion.
 */
package app.ui.video

import android.content.DialogInterface

object SheetDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        VideoDialogConfig.isShowing = false
    }

}
