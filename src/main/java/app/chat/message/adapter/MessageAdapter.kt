/*
 * Feeds a RecyclerView with chat messages kept newest-first, plus an optional trailing loading
 * row, and supplies per-row spacing through MessageDataSource. submitMessages merges incoming
 * messages into a copy of the current list, updating known rows and prepending unknown ones, then
 * applyItems sorts by time, diffs against the held list and dispatches the changes. While binding,
 * each row's grouping with its neighbours is written onto the Message itself as deliveryMode and
 * hasCdnFile, and getTopOffset later reads that deliveryMode. Upload holders subscribe to their
 * upload registry when attached and unsubscribe when detached.
 */
package app.chat.message.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import app.ui.diff.ElementDiffCallback as MessageDiffCallback
import app.bottommenu.util.ViewUtils
import app.bottommenu.util.hide
import app.bottommenu.util.loadFont
import app.bottommenu.util.invisibleOrVisible
import app.bottommenu.util.ViewUtils.logDebug
import app.bottommenu.util.formatMessage
import app.bottommenu.util.show
import app.chat.holder.LoadingHolder as SeparatorHolder
import app.chat.holder.DateHolder as SystemMessageHolder
import chat.message.holder.LoadingMessageHolder as LoadingHolder
import chat.message.holder.BaseMessageHolder as TextMessageHolder
import app.chat.message.model.ContentType
import app.chat.message.model.Message
import app.chat.message.model.Position
import decoration.EdgeItemDecoration.MessageDataSource
import common.util.DialogUtils

class MessageAdapter(
    private val parent: ViewGroup,
    private val showAvatar: Boolean,
    private val chatViewHolderFactory: ChatViewHolderFactory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MessageDataSource {

    private val data: MutableList<Message> = mutableListOf()
    /**
     * Returns the backing list itself, not a copy, so changes made through it reach the adapter
     * without any notify call.
     */
    val messages: MutableList<Message> get() = data
    private var loadingMore: Boolean = false
    /**
     * Pushed into every TextMessageHolder just before it is bound.
     */
    var selectedId: Int? = null

    override fun getItemCount(): Int {
        // One extra row for the loading indicator at the end
        return data.size + if (loadingMore) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // While loadingMore is set, the last position (equal to data.size) is the loading row and
        // is never looked up in data.
        return if (loadingMore && position == itemCount - 1) ContentType.LOADING.viewType else (data.getOrNull(position)?.contentType
            ?: ContentType.NONE).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The separator row shows nothing from a message, so binding stops before any lookup.
        if (holder is SeparatorHolder) return

        getMessage(position)?.let { message ->
            if (holder is SystemMessageHolder) {
                holder.dateView.typeface =
                    holder.itemView.context.loadFont(R.font.avenir_regular)
                holder.dateView.text = ViewUtils.formatMessage(
                    holder.itemView.context,
                    message,
                    holder.listener.getSupportUser()?.id,
                    holder.listener.getUserById(message.agentId)
                )

                holder.dateView.setTextColor(
                    ViewUtils.resolveColor(
                        holder.itemView, holder.chatAreaTheme.systemMessageColor
                    )
                )
                return
            }

            // Because data is sorted newest-first, position + 1 is the older neighbour and
            // position - 1 the newer one; either is null at the list ends.
            val nextMessage = getMessage(position + 1)
            val prevMessage = getMessage(position - 1)

            val isDiffTime =
                ViewUtils.isSameTime(message.createdAt, nextMessage?.createdAt).not()

            val isNextSameMessage = isSameGroup(message, nextMessage)
            val isSame = isSameGroup(prevMessage, message)

            // Trace: three grouped messages at positions 0 (newest), 1 and 2 (oldest) give FIRST
            // at 2 (no older match), MIDDLE at 1 and LAST at 0 (no newer match).
            message.deliveryMode = when {
                !isNextSameMessage && !isSame -> Position.SINGLE
                !isNextSameMessage && isSame -> Position.FIRST
                isNextSameMessage && isSame -> Position.MIDDLE
                isNextSameMessage && !isSame -> Position.LAST
                else -> Position.SINGLE
            }

            // True when this message's time differs from its older neighbour's by isSameTime; it
            // is stored on the message and then handed to bind.
            message.hasCdnFile = isDiffTime

            if (holder is TextMessageHolder) {
                holder.selectedId = selectedId
                holder.bind(message, message.hasCdnFile, message.deliveryMode)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return chatViewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun getTopOffset(position: Int): Int {
        val message = data.getOrNull(position)
        // Missing, loading and system rows get no top gap; otherwise the value depends on the
        // deliveryMode written during the last bind.
        return if (message == null || ContentType.LOADING == message.contentType || message.contentType == ContentType.SYSTEM) 0
        else when (message.deliveryMode) {
            // Rows that continue a group sit 3dp apart, while SINGLE, FIRST and NONE rows get
            // 10dp.
            Position.MIDDLE, Position.LAST -> DialogUtils.dpToPx(parent.context, 3)
            else -> DialogUtils.dpToPx(parent.context, 10)
        }
    }

    override fun getBottomOffset(position: Int): Int {
        // Only position 0, the newest message, gets a bottom gap: 26dp when avatars are shown and
        // 10dp when they are not.
        return when {
            (showAvatar && position == 0) -> DialogUtils.dpToPx(parent.context, 26)
            (showAvatar.not() && position == 0) -> DialogUtils.dpToPx(parent.context, 10)

            else -> 0
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is LoadingHolder) {
            logDebug("HCBaseLoadingHolder", "isUpload: " + holder.message?.selected)
            // A row counts as an upload only when its message carries a local file path.
            val isUpload = holder.message?.file?.path != null

            if (!isUpload) {
                holder.progressContainer.hide()

            } else {
                val fileName = holder.message?.file?.name
                // The registry holds work ids by file name, so the progress views and cancel
                // button show only while that file still has pending work.
                val subscribe = holder.uploadRegistry().workIds.get(fileName) != null

                holder.progressContainer.invisibleOrVisible(subscribe)
                holder.cancelButton.invisibleOrVisible(subscribe)

                if (fileName == null) {
                    logDebug(
                        "HCBaseLoadingHolder",
                        "Can't subscribe. The fileName is null"
                    )

                    return
                } else if (subscribe) {
                    // This listener stays registered until onViewDetachedFromWindow removes it.
                    holder.uploadRegistry().addFileListener(fileName, holder)
                    holder.progressContainer.show()
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is LoadingHolder) {
            holder.progressContainer.hide()
            // Removing the listener here keeps a detached or recycled holder from getting progress
            // for a file it no longer shows.
            holder.uploadRegistry().removeFileListener(holder)
            holder.message?.selected = false
        }
    }

    // Matches by non-zero id, or by non-blank chat id
    fun indexOfMessage(message: Message, list: List<Message>): Int {
        // An id of 0 and a blank chatId count as unset. A message with id 0 and chatId "a" matches
        // a row with chatId "a", but two rows with id 0 never match each other.
        return list.indexOfFirst { msg ->
            (msg.id != 0 && msg.id == message.id) || (msg.chatId.isNotBlank() && msg.chatId == message.chatId)
        }
    }

    fun updateItemAt(index: Int, list: ArrayList<Message>) {
        list.getOrNull(index)?.let { message ->
            val newMessage = Message(message)
            newMessage.deliveryMode = Position.NONE
            list.removeAt(index)
            list.add(index, newMessage)
        }
    }

    fun setLoadingMore(loadingMore: Boolean) {
        if (this.loadingMore != loadingMore) {
            this.loadingMore = loadingMore
            // The loading row sits at index data.size, so that is the position inserted or
            // removed.
            if (!this.loadingMore) notifyItemRemoved(data.size)
            else notifyItemInserted(data.size)
        } else if (loadingMore && this.loadingMore != loadingMore) {
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun isSameGroup(first: Message?, second: Message?): Boolean {
        // A null on either side returns false, so the first and last rows never group past the
        // list ends.
        return first != null && second != null && first.isTech() == second.isTech() && first.agentId == second.agentId && first.senderRole == second.senderRole
                && ViewUtils.isSameTime(first.createdAt, second.createdAt)
    }

    // Known messages are updated in place; unknown ones are prepended
    fun submitMessages(messages: List<Message>) {
        // Copying the list leaves data unchanged until applyItems diffs against it.
        val oldList = ArrayList(this.data)
        val tempList = mutableListOf<Message>()

        messages.forEach { message ->
            val index = indexOfMessage(message, this.data)
            if (index >= 0 && index < itemCount) {
                val oldMessage = oldList[index]
                val copy = Message(oldMessage)
                copy.id = message.id
                copy.read = message.read
                copy.edited = message.edited
                copy.hasLinkPreview = message.hasLinkPreview
                // A null or empty embeddedParts keeps the old row's parts.
                if (!message.embeddedParts.isNullOrEmpty()) {
                    copy.embeddedParts = message.embeddedParts
                }
                copy.text = message.text
                copy.role = message.role
                copy.techData = message.techData
                // A sent file's row takes the service's file (its id and name) and address in
                // place of the local copy's.
                message.file?.let { copy.file = it; copy.previewUrl = message.previewUrl }
                oldList[index] = copy
                // The older neighbour is replaced by a copy whose deliveryMode is NONE, so
                // getTopOffset gives it 10dp until it is bound again.
                updateItemAt(index + 1, oldList)
            } else {
                tempList.add(message)
            }
        }

        if (tempList.isEmpty()) {
            applyItems(oldList)
        } else {
            val newList = ArrayList(oldList)
            newList.addAll(0, tempList)
            // With one new message, index 1 holds the previous newest message, and that one is
            // reset. With several new messages, index 1 is another new message.
            updateItemAt(1, newList)
            applyItems(newList)
        }
    }

    private fun getMessage(position: Int): Message? = data.getOrNull(position)

    /**
     * Diff is computed against the new list sorted newest-first, the same order data is then
     * filled in, so dispatched positions match data.
     */
    fun applyItems(newList: List<Message>) {
        val sortedList = newList.sortedWith(MessageTimeComparator<Message>())
        // The diff is computed before data is cleared because the callback is given data itself.
        // Clearing first would make the old list empty.
        val diff = DiffUtil.calculateDiff(MessageDiffCallback(this.data, sortedList))
        data.clear()
        data.addAll(sortedList)
        diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    // Newest first
    private class MessageTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Passing o2 before o1 reverses the order compareTimes gives, and the cast means only
            // Message lists can be sorted.
            return ViewUtils.compareTimes((o2 as Message).createdAt, (o1 as Message).createdAt)
        }
    }
}
