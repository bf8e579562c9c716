/*
 * Builds a themed dialog about attachment permissions, with a message, an OK button and a cancel
 * button, and shows it at once. Config resolves the theme's colors once through ChatHelpers. The
 * init block then applies them to the card, the header, the message and both buttons. Each button
 * gets a listener that holds this dialog; the listener runs okAction or cancelAction and then
 * dismisses the dialog. Constructing an instance is what shows it, and there is no separate show
 * step.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import com.synevik.library.R.layout as AppLayouts
import com.synevik.library.R.string as AppStrings
import app.resources.dimen2.ViewIds
import com.synevik.library.core.options.design.HCSystemAlertsTheme
import o.j.a.d.e.q.ChatHelpers

class AttachmentPermissionsDialog(
    context: Context,
    val message: String?,
    val themeModel: Config,
    val okAction: (() -> Unit)? = null,
    cancelAction: (() -> Unit)? = null
) : Dialog(context) {

    /**
     * Every color is resolved once, when the Config is built, from the alert theme.
     */
    class Config(ctx: Context, dialogTheme: HCSystemAlertsTheme) {
        val headerColor = ChatHelpers.getColor(ctx, dialogTheme.headerColor)
        val backgroundColor = ChatHelpers.getColor(ctx, dialogTheme.backgroundColor)
        val messageTextColor = ChatHelpers.getColor(ctx, dialogTheme.messageTextColor)
        val acceptButtonTextColor = ChatHelpers.getColor(ctx, dialogTheme.acceptButtonTextColor)
        val cancelButtonTextColor = ChatHelpers.getColor(ctx, dialogTheme.cancelButtonTextColor)
    }

    // The cancel action passed to the constructor.
    val cancelAction: (() -> Unit)? = cancelAction

    init {
        // Must run before setContentView, because a window feature can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(AppLayouts.dialog_hc_attachment_permissions)
        // Back press cancels the dialog without running either action, since only the button
        // listeners call them.
        setCancelable(true)
        // A transparent window background leaves the CardView's own background color, set below,
        // as the visible one.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Copies the current window attributes so that only the width and height differ when they
        // are applied.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window?.attributes)
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        findViewById<CardView>(ViewIds.dialog_container).run {
            setCardBackgroundColor(themeModel.backgroundColor)
        }

        findViewById<View>(ViewIds.dialog_header).run {
            setBackgroundColor(themeModel.headerColor)
        }

        findViewById<TextView>(ViewIds.content).apply {
            setTextColor(themeModel.messageTextColor)
            text = message
        }

        findViewById<AppCompatButton>(ViewIds.btn_close).apply {
            setTextColor(themeModel.cancelButtonTextColor)
            setText(AppStrings.hc_permissions_cancel)
            // The listener runs cancelAction, if it is set, and then dismisses this dialog.
            setOnClickListener(PermissionsCancelListener(this@AttachmentPermissionsDialog))
        }
        findViewById<AppCompatButton>(ViewIds.btn_ok).apply {
            setTextColor(themeModel.acceptButtonTextColor)
            setText(AppStrings.hc_permissions_ok)
            setOnClickListener(PermissionsOkListener(this@AttachmentPermissionsDialog))
        }

        // The size attributes are set only after show, so the wrap-content width and height apply
        // to the window that is showing.
        super.show()
        window?.attributes = lp
    }
}
