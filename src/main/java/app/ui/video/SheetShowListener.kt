/*
 * Shared show listener that sets VideoDialogConfig's global showing flag.
 */
package app.ui.video

import android.content.DialogInterface

object SheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        VideoDialogConfig.isShowing = true
    }

}
