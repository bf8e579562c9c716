package app.chat

import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ActionRetryListener(private val screen: LinkOpener) : ActionCallback() {
    public override fun onItemClick(position: Int, action: MenuItemType) {
        when (action) {
            // Only END_TUTORIAL reacts, by showing the end-chat dialog. Other actions are ignored.
            MenuItemType.END_TUTORIAL -> screen.showEndChatDialog()
            else -> {
            }
        }
    }

}
