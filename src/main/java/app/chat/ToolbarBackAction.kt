/*
 * Toolbar back handler that hides the soft keyboard and then reports onChatsEmpty to the
 * fragment's listener.
 */
package app.chat

import com.synevik.library.utils.views.toolbar.HCToolbarView
import common.util.DialogUtils
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ToolbarBackAction(
    private val view: HCToolbarView,
    private val owner: LinkOpener,
) : () -> Unit {

    override fun invoke() {
        val context = view.context
        DialogUtils.hideKeyboard(context)
        // With no listener set, only the keyboard is hidden.
        val chatsEmptyCallback = owner.listener
        chatsEmptyCallback?.onChatsEmpty()
    }

}
