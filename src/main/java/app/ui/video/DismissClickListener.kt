/*
 * Click handler that dismisses the given sheet, whichever view was clicked.
 */
package app.ui.video

import android.view.View
import app.ui.sheet.ExpandedBottomSheet

class DismissClickListener(config: VideoDialogConfig, private val dialog: ExpandedBottomSheet) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
