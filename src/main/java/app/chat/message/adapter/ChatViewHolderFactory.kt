/*
 * Builds RecyclerView view holders for chat message types and relays the holders' callbacks to an
 * outer ChatView. createViewHolder turns an integer view type into a ContentType, inflates an
 * outer row layout, nests a type-specific content layout inside it, and wraps the result in a
 * holder class chosen by type. Most holders receive this factory as their ChatView, so their
 * clicks and user lookups go through the overrides here to listener. The inflater and bubble
 * layout helper are created from the parent's context on the first createViewHolder call, and
 * chatAreaTheme must be assigned before that call.
 */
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

class ChatViewHolderFactory : ChatView, CoroutineScope {

    /**
     * Every holder built in createViewHolder reads this, and because it is lateinit, reading it
     * before assignment throws.
     */
    lateinit var chatAreaTheme: HCChatAreaTheme
    /**
     * Every ChatView override below goes to this; while it is null, click callbacks do nothing and
     * the getters return null.
     */
    var listener: ChatView? = null

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    var viewPool: ChatRepository? = null

    private lateinit var inflater: LayoutInflater

    private lateinit var layoutsRtlController: BubbleLayout

    override fun onFileClick(url: String?, name: String?) {
        listener?.onFileClick(url, name)
    }

    override fun onEmailClick(email: String?, type: Message.Notification.NotificationType?, id: Int?) {
        listener?.onEmailClick(email, type, id)
    }

    override fun onPhoneClick(phone: String?, type: Message.Notification.NotificationType?, id: Int?) {
        listener?.onPhoneClick(phone, type, id)
    }

    override fun onLinkClick(url: String?, type: Message.Notification.NotificationType?, id: Int?) {
        listener?.onLinkClick(url, type, id)
    }

    override fun onButtonClick(position: Int, url: String?, type: Message.Notification.NotificationType?, id: Int?) {
        listener?.onButtonClick(position, url, type, id)
    }

    override fun onImageClick(title: String?, imageUrl: String?, message: Message) {
        listener?.onImageClick(title, imageUrl, message)
    }

    override fun onVideoClick(
        url: String?,
        preview: String?,
        title: String?,
        playerType: String?,
        playerLink: String?,
        type: Message.Notification.NotificationType?,
        id: Int?
    ) {
        listener?.onVideoClick(url, preview, title, playerType, playerLink, type, id)
    }

    /**
     * The callback is passed on unchanged, so it runs only if listener invokes it.
     */
    override fun loadVideoPreview(url: String?, callback: (VideoLink) -> Unit) {
        listener?.loadVideoPreview(url, callback)
    }

    override fun onMessageLongClick(text: String?, message: Message) {
        listener?.onMessageLongClick(text, message)
    }

    override fun hideKeyboard() {
        listener?.hideKeyboard()
    }

    override fun getCustomer(): CustomerModel? {
        return listener?.getCustomer()
    }

    override fun getSupportUser(): CustomerModel? {
        return listener?.getSupportUser()
    }

    override fun getUserById(id: Int?): CustomerModel? {
        return listener?.getUserById(id)
    }

    fun createViewHolder(
        parent: ViewGroup,
        typeValue: Int
    ): RecyclerView.ViewHolder {
        // Both are created once, from the first parent's resources and context; later calls reuse
        // them even for a different parent.
        if (!::layoutsRtlController.isInitialized)
            layoutsRtlController = BubbleLayout(parent.context.resources.getBoolean(AppBools.hc_ltr))
        if (!::inflater.isInitialized)
            inflater = LayoutInflater.from(parent.context)
        // Unknown type values fall back to NONE; if several constants share a viewType, find keeps
        // the first one in declaration order.
        val viewType = enumValues<ContentType>().find {
            it.viewType == typeValue
        } ?: ContentType.NONE
        // Agent and customer rows use the bubble layout selected by whether the type is an agent
        // type; loading types use the progress item, and all other types use the system item.
        val layout = if (viewType.isAgent() || viewType.isCustomer()) {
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
            // The checks run in order, so a type that matches several predicates gets the first
            // matching layout; for example, a loading type gets the progress layout.
            val contentLayout = when {
                viewType.isLoading() -> AppLayouts.item_hc_progress
                viewType.isText() -> AppLayouts.layout_hc_msg_text
                viewType.isFile() -> AppLayouts.layout_hc_msg_file
                viewType.isImage() -> AppLayouts.layout_hc_msg_image
                viewType.isVideo() -> AppLayouts.layout_hc_msg_video
                viewType.isKnowledgeBase() -> AppLayouts.layout_hc_msg_kb
                else -> AppLayouts.item_hc_msg_system
            }
            // Content goes into the FrameLayout with the content_container id; if the row layout
            // has no such view, nothing is inflated and the holder receives the bare row.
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
        // Holder classes follow the same text, video, image, file, knowledge-base order; SYSTEM
        // gets a DateHolder, and types that match none of the checks get a LoadingHolder, the only
        // holder built without this factory as its callback.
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
