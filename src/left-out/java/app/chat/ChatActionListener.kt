package app.chat

import app.chat.message.model.Message

/**
 * text serves the link actions, url the image preview, and message the attachment and
 * knowledge-base actions.
 */
class ChatActionListener(
    private val screen: LinkOpener,
    private val text: String,
    private val message: Message,
    private val url: String
) : ActionCallback() {
    public override fun onItemClick(position: Int, action: MenuItemType) {
        when (action) {
            MenuItemType.OPEN_LINK -> screen.openLink(text)
            MenuItemType.OPEN_KNOWLEDGE_BASE_ARTICLE -> {
                // Only knowledge-base messages open an article. For any other message this action
                // does nothing.
                if (message.contentType.isKnowledgeBase()) {
                    screen.openLink(message.attachment?.preview)
                }
            }

            MenuItemType.OPEN_ORIGINAL_IMAGE_LINK -> {
                // Knowledge-base messages open their attachment preview. Every other message opens
                // text instead.
                if (message.contentType.isKnowledgeBase()) {
                    screen.openUrlWithDefaults(message.attachment?.preview)
                } else {
                    screen.openUrlWithDefaults(text)
                }
            }

            MenuItemType.PREVIEW_IMAGE -> screen.previewImage(url, null, message)
            MenuItemType.PREVIEW_FILE -> screen.openAttachment(message, false)
            MenuItemType.DOWNLOAD_FILE -> screen.openAttachment(message, true)
            MenuItemType.EMPTY -> screen.onEmptyEvent(message.toString())
            else -> {
            }
        }
    }

}
