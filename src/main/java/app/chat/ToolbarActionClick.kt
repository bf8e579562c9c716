/*
 * Toolbar action handler: hides the soft keyboard using the toolbar view's context, then opens the
 * chat menu on the owning fragment.
 */
package app.chat

import com.synevik.library.utils.views.toolbar.HCToolbarView
import common.util.DialogUtils
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ToolbarActionClick(
    private val view: HCToolbarView,
    private val owner: LinkOpener
) : () -> Unit {

    override fun invoke() {
        val context = view.context
        DialogUtils.hideKeyboard(context)
        owner.showChatMenu()
    }

}
