/*
 * A bottom sheet dialog that, when created, sets the sheet view's width from a dimension resource
 * and, after every show(), forces the sheet into the expanded state. The width change happens once
 * in onCreate. The expansion is posted to the sheet view's message queue, so it runs on a later
 * pass of the UI thread rather than inside show().
 */
package app.ui.sheet

import android.content.Context
import android.os.Bundle
import android.view.View
import app.resources.dimen.DimenIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandedBottomSheet(context: Context) : BottomSheetDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
            val ctx = context
            val width = ctx.resources.getDimensionPixelSize(DimenIds.vna_bv_dialog_width)
            view.layoutParams = view.layoutParams.apply {
                // A dimension of zero or less leaves the sheet's existing layout width untouched.
                if (width > 0) {
                    this.width = ctx.resources.getDimensionPixelSize(DimenIds.vna_bv_dialog_width)
                }
            }
        }
    }

    override fun show() {
        super.show()

        // Expand the sheet once its view has been laid out
        findViewById<View>(R.id.design_bottom_sheet)?.let {
            it.post {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

}
