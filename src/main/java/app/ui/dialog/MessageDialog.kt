/*
 * Sets up a general dialog whose title, message and two buttons are each hidden when their text is
 * null. Only a button that is shown gets a listener; the listener runs okAction or cancelAction
 * and then cancels the dialog. Unlike AttachmentPermissionsDialog, constructing this one does not
 * show it, so the caller must call show.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.R.layout as AppLayouts
import app.resources.dimen2.ViewIds

class MessageDialog(
    context: Context,
    val title: String?,
    val message: String?,
    val okText: String? = null,
    val cancelText: String? = null,
    val okAction: (() -> Unit)? = null,
    cancelAction: (() -> Unit)? = null,
) : Dialog(context) {
    // The cancel action passed to the constructor.
    val cancelAction: (() -> Unit)? = cancelAction

    init {
        // Requested before setContentView, because the window feature requires that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(AppLayouts.dialog_hc_layout)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)

        findViewById<AppCompatTextView>(ViewIds.title_text).apply {
            // GONE makes the hidden view take no space in the layout.
            if (title == null) visibility = View.GONE
            else {
                this.text = title
            }
        }

        findViewById<AppCompatTextView>(ViewIds.message_text).apply {
            if (message == null) visibility = View.GONE
            else {
                this.text = message
            }
        }

        findViewById<AppCompatButton>(ViewIds.ok_btn).apply {
            // A null okText hides the button, so okAction cannot be reached from the layout even
            // when it is set.
            if (okText == null) visibility = View.GONE
            else {
                setOnClickListener(DialogOkListener(this@MessageDialog))
                this.text = okText
            }
        }

        findViewById<AppCompatButton>(ViewIds.cancel_btn).apply {
            // The same rule holds here: a null cancelText leaves cancelAction with no button to
            // trigger it.
            if (cancelText == null) visibility = View.GONE
            else {
                setOnClickListener(DialogCancelListener(this@MessageDialog))
                this.text = cancelText
            }
        }
    }
}
