/*
 * Turns a bottom-menu action chosen on a chat message into a call on the chat fragment, using the
 * message, its text and the image url captured at construction.
 */
package app.chat

import app.bottommenu.popup.BottomMenu.Listener as ActionCallback
import app.bottommenu.util.logD
import app.chat.message.model.Message
import com.synevik.library.ui.screens.chat.ChatFragment as LinkOpener
import com.synevik.library.utils.bottommenu.MenuItem.Action as MenuItemType

class ChatActionListener(
    private val screen: LinkOpener,
    private val text: String?,
    private val message: Message,
    private val url: String?
) : ActionCallback {
    override fun onItemClick(position: Int, action: MenuItemType) {
        when (action) {
            MenuItemType.OPEN_LINK -> screen.openLinkInBrowser(text)
            MenuItemType.OPEN_KNOWLEDGE_BASE_ARTICLE -> {
                // For a knowledge-base message this opens its attachment preview; for any other
                // content type the action does nothing.
                if (message.contentType.isKnowledgeBase()) {
                    screen.openLinkInBrowser(message.attachment?.preview)
                }
            }

            // A knowledge-base message opens its attachment preview, and any other message opens
            // the captured text as a link.
            MenuItemType.OPEN_ORIGINAL_IMAGE_LINK -> {
                if (message.contentType.isKnowledgeBase()) {
                    screen.openLinkInBrowser(message.attachment?.preview)
                } else {
                    screen.openLinkInBrowser(text)
                }
            }

            MenuItemType.PREVIEW_IMAGE -> screen.openImagePreview(url, null, message)
            // The boolean to downloadFile is false for preview and true for download.
            MenuItemType.PREVIEW_FILE -> screen.downloadFile(message, false)
            MenuItemType.DOWNLOAD_FILE -> screen.downloadFile(message, true)
            // EMPTY only logs the message, and unlisted actions reach the empty else.
            MenuItemType.EMPTY -> logD("HCChatFragment", message.toString())
            else -> {
            }
        }
    }

}
