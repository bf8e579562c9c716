package app.chat

import app.bottommenu.popup.BottomMenu.Listener as ActionCallback
import com.synevik.library.utils.bottommenu.MenuItem.Action as MenuItemType
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener

class ActionRetryListener(private val screen: LinkOpener) : ActionCallback {
    override fun onItemClick(position: Int, action: MenuItemType) {
        when (action) {
            // Only END_CHAT reacts, by showing the end-chat dialog. Other actions are ignored.
            MenuItemType.END_CHAT -> screen.showEndChatDialog()
            else -> {
            }
        }
    }

}
