package app.chat.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.bubble.BubbleLayout
import app.chat.holder.ArticleHolder
import app.chat.holder.DateHolder
import app.chat.holder.FileHolder
import app.chat.holder.ImageHolder
import app.chat.holder.LoadingHolder
import app.chat.holder.TextHolder
import app.chat.holder.UrlPreviewHolder
import app.chat.message.model.ContentType
import app.chat.message.model.Message
import app.chat.model.CustomerModel
import app.message.listener.ChatRepository
import com.synevik.library.R.bool as AppBools
import com.synevik.library.R.layout as AppLayouts
import app.resources.dimen2.ViewIds
import app.video.link.VideoLink
import com.synevik.library.core.options.design.HCChatAreaTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Forwards every ChatView callback to listener. With no listener set, the callbacks do nothing and
 * the getters return null.
 */
class ChatViewHolderFactory : ChatView, CoroutineScope {

    /**
     * Must be assigned before createViewHolder is called, because every holder is built with it.
     */
    lateinit var chatAreaTheme: HCChatAreaTheme
    var listener: ChatView? = null

    /**
     * Each read builds a new SupervisorJob on the main dispatcher, so coroutines launched from
     * separate reads share no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    lateinit var chatRepository: ChatRepository

    private lateinit var inflater: LayoutInflater

    private lateinit var layoutsRtlController: BubbleLayout

    override fun onMessageStatusChanged(
        chatId: String?,
        status: Message.Notification.NotificationType?,
        count: Int?
    ) {
        listener?.onMessageStatusChanged(chatId, status, count)
    }

    override fun clearMessages() {
        listener?.clearMessages()
    }

    override fun updateMessage(chatId: String?, model: Message) {
        listener?.updateMessage(chatId, model)
    }

    override fun onMessageChanged(
        chatId: String?,
        messageId: String?,
        messageText: String?,
        conversationPreview: String?,
        lastMessageDate: String?,
        status: Message.Notification.NotificationType?,
        count: Int?
    ) {
        listener?.onMessageChanged(
            chatId,
            messageId,
            messageText,
            conversationPreview,
            lastMessageDate,
            status,
            count
        )
    }

    override fun onMessageDeleted(
        messageId: String?,
        status: Message.Notification.NotificationType?,
        count: Int?,
    ) {
        listener?.onMessageDeleted(messageId, status, count)
    }

    override fun onTitleChanged(chatId: String?, title: String?) {
        listener?.onTitleChanged(chatId, title)
    }

    override fun loadChatDetails(chatId: String?, callback: (VideoLink) -> Unit) {
        listener?.loadChatDetails(chatId, callback)
    }

    override fun onItemStatusChanged(
        position: Int,
        chatId: String?,
        status: Message.Notification.NotificationType?,
        count: Int?,
    ) {
        listener?.onItemStatusChanged(position, chatId, status, count)
    }

    override fun onMessageUpdated(status: String?, messageId: String?, message: Message) {
        listener?.onMessageUpdated(status, messageId, message)
    }

    override fun getAvatarInfo(): CustomerModel? {
        return listener?.getAvatarInfo()
    }

    override fun getChatById(id: Int?): CustomerModel? {
        return listener?.getChatById(id)
    }

    override fun getLastInfo(): CustomerModel? {
        return listener?.getLastInfo()
    }

    override fun onMessageSent(
        chatId: String?,
        status: Message.Notification.NotificationType?,
        count: Int?
    ) {
        listener?.onMessageSent(chatId, status, count)
    }

    /**
     * Builds the holder for a RecyclerView view type. Type values matching no ContentType fall
     * back to NONE.
     */
    fun createViewHolder(
        parent: ViewGroup,
        typeValue: Int
    ): RecyclerView.ViewHolder {
        // Created from the first parent's resources and context. Later calls reuse them even when
        // given a different parent.
        if (!::layoutsRtlController.isInitialized)
            layoutsRtlController = BubbleLayout(parent.context.resources.getBoolean(AppBools.hc_ltr))
        if (!::inflater.isInitialized)
            inflater = LayoutInflater.from(parent.context)
        val viewType = enumValues<ContentType>().find {
            it.viewType == typeValue
        } ?: ContentType.NONE
        val layout = if (viewType.isAgent() || viewType.isCustomer()) {
            // attachToRoot is false because the parent only supplies layout params. RecyclerView
            // attaches the view itself.
            inflater.inflate(
                layoutsRtlController.layoutFor(viewType.isAgent()),
                parent,
                false
            )
        } else {
            inflater.inflate(
                when {
                    viewType.isLoading() -> AppLayouts.item_hc_progress
                    viewType.isAgent() -> layoutsRtlController.layoutFor(true)
                    viewType.isCustomer() -> layoutsRtlController.layoutFor(false)
                    else -> AppLayouts.item_hc_msg_system
                },
                parent,
                false
            )
        }
        val hasContent = (!viewType.isLoading() || viewType != ContentType.SYSTEM)
        if (hasContent) {
            val contentLayout = when {
                viewType.isLoading() -> AppLayouts.item_hc_progress
                viewType.isText() -> AppLayouts.layout_hc_msg_text
                viewType.isFile() -> AppLayouts.layout_hc_msg_file
                viewType.isImage() -> AppLayouts.layout_hc_msg_image
                viewType.isVideo() -> AppLayouts.layout_hc_msg_video
                viewType.isKnowledgeBase() -> AppLayouts.layout_hc_msg_kb
                else -> AppLayouts.item_hc_msg_system
            }
            // Layouts without a content_container get no inner content view, and this step is
            // skipped without error.
            layout.findViewById<FrameLayout>(ViewIds.content_container)?.let { container ->
                container.addView(
                    inflater.inflate(
                        contentLayout,
                        container,
                        false
                    )
                )
            }
        }
        // The first matching check wins, so this order decides which holder a type gets. Anything
        // unmatched, including NONE, gets a LoadingHolder, which is built without this factory as
        // its callback.
        return when {
            viewType.isText() -> TextHolder(layout, chatAreaTheme, this)
            viewType.isVideo() -> UrlPreviewHolder(layout, chatAreaTheme, this)
            viewType.isImage() -> ImageHolder(layout, chatAreaTheme, this)
            viewType.isFile() -> FileHolder(layout, chatAreaTheme, this)
            viewType.isKnowledgeBase() -> ArticleHolder(layout, chatAreaTheme, this)
            viewType == ContentType.SYSTEM -> DateHolder(
                layout,
                chatAreaTheme,
                this
            )
            else -> LoadingHolder(layout, chatAreaTheme)
        }
    }

}
