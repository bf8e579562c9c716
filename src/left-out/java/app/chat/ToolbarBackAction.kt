package app.chat

import com.synevik.library.utils.views.toolbar.HCToolbarView

class ToolbarBackAction(
    private val view: HCToolbarView,
    private val owner: LinkOpener,
) : () -> Unit {

    /**
     * Hides the keyboard first. If the empty-chats callback is null, nothing further happens.
     */
    override fun invoke() {
        val context = view.context
        context.safeHideSoftInputFromWindow()
        val chatsEmptyCallback = owner.getChatsEmptyCallback()
        chatsEmptyCallback?.onChatsEmpty()
    }

}
