package app.chat.message.adapter

import app.chat.message.model.Message
import app.chat.model.CustomerModel
import app.video.link.VideoLink

/**
 * What the message holders ask of the chat screen. type and id are the message's notification
 * type and id, null when it has none.
 */
interface ChatView {
    fun onFileClick(url: String?, name: String?)
    fun onEmailClick(email: String?, type: Message.Notification.NotificationType?, id: Int?)
    fun onPhoneClick(phone: String?, type: Message.Notification.NotificationType?, id: Int?)
    fun onLinkClick(url: String?, type: Message.Notification.NotificationType?, id: Int?)

    /**
     * The knowledge-base button: position is the article id and url its preview.
     */
    fun onButtonClick(position: Int, url: String?, type: Message.Notification.NotificationType?, id: Int?)
    fun onImageClick(title: String?, imageUrl: String?, message: Message)
    fun onVideoClick(
        url: String?,
        preview: String?,
        title: String?,
        playerType: String?,
        playerLink: String?,
        type: Message.Notification.NotificationType?,
        id: Int?
    )

    fun loadVideoPreview(url: String?, callback: (VideoLink) -> Unit)
    fun onMessageLongClick(text: String?, message: Message)
    fun hideKeyboard()
    fun getCustomer(): CustomerModel?
    fun getSupportUser(): CustomerModel?

    /**
     * id may be null, matching Message.agentId as passed from the adapter.
     */
    fun getUserById(id: Int?): CustomerModel?
}
