package app.chat.message.adapter

import app.chat.avatar.AvatarInfo
import app.chat.message.model.Message
import app.video.link.VideoLink

/**
 * Callbacks report file transfer state per message id. fileSize is null when no size is known.
 */
interface ChatView {
    fun showNotification(
        messageId: String,
        type: Message.Notification.NotificationType,
        fileSize: Int?
    )

    fun setFileName(messageId: String, fileName: String)
    fun hideNotification(
        messageId: String,
        type: Message.Notification.NotificationType,
        fileSize: Int?
    )

    fun updateFileMessage(
        messageId: String,
        fileName: String,
        message: Message
    )

    fun getAvatarInfo(): AvatarInfo?
    fun clearMessages()
    fun getLastInfo(): AvatarInfo?

    fun updateMessage(messageId: String, message: Message)
    /**
     * agentId may be null, matching Message.agentId as passed from the adapter.
     */
    fun getAvatarInfoFor(agentId: Int?): AvatarInfo?
    fun loadVideoLink(fileName: String, callback: (VideoLink?) -> Unit)
    /**
     * fileSize is passed as text here, unlike the Int? of the notification calls.
     */
    fun updateFileInfo(
        filePath: String,
        messageId: String,
        fileName: String,
        fileSize: String,
        fileType: String,
        type: Message.Notification.NotificationType,
        agentId: Int?
    )

    fun updateProgress(
        progress: Int,
        messageId: String,
        type: Message.Notification.NotificationType,
        fileSize: Int?
    )

    fun removeNotification(
        messageId: String,
        type: Message.Notification.NotificationType,
        fileSize: Int?
    )
}
