/*
 * Batches chat list changes per chat and delivers them to the chat screen after a delay. Each
 * change is merged into a DelayedUpdate stored in pendingUpdates under the chat id and posted on a
 * Handler. When the update runs, a chat not yet in chatIds is appended and reported with code 0,
 * and a known chat is reported with code 1 through screen.chatUpdates. addMessage only swaps a
 * pending update's last message, and minus cancels the pending update and reports removal. All
 * list and map work runs in coroutines on Dispatchers.Main.
 */
package app.chats.list

import android.os.Handler
import android.util.SparseArray
import app.chat.message.model.Message
import app.chat.model.ChatListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ChatsUpdatesDelegate(
        private val listener: Listener
) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Ids of chats already in the screen list, seeded by addChatIds; this set decides between code
     * 0 (append) and code 1 (update).
     */
    val chatIds: MutableSet<Int> by lazy { mutableSetOf<Int>() }

    /**
     * Handler() with no looper argument binds to the creating thread's looper, so the delegate has
     * to be created on a thread that has one, such as the main thread.
     */
    private val handler = Handler()

    // Holds the latest state of a chat until it is delivered after a short delay
    inner class DelayedUpdate(
            var chatItem: ChatListItem,
            val onMessageOrTimeOut: (ChatListItem) -> Unit
    ) : Runnable {
        override fun run() {
            onMessageOrTimeOut(chatItem)
        }
    }

    /**
     * Holds at most one pending runnable per chat id; the entry is dropped when the update runs or
     * the chat is removed.
     */
    private val pendingUpdates = SparseArray<DelayedUpdate>()

    @Synchronized
    fun onChatUpdated(chat: ChatListItem) {
        if (!chatIds.contains(chat.chatId)) {
            handle(chat)
        } else {
            handle(chat)
        }
    }

    private fun handle(chatItem: ChatListItem? = null, lastChat: ChatListItem? = null) {
        val callingItem = chatItem
        val chatId = chatItem?.chatId ?: lastChat?.chatId ?: return
        // Running on Dispatchers.Main keeps reads and writes of pendingUpdates, chatIds and
        // screen.chats on one thread, in launch order.
        launch {
            var pendingUpdate = pendingUpdates[chatId]
            if (pendingUpdate == null) {
                // The first call for a chat starts from the screen's own item if it has one, else
                // from the incoming item; a message-only call for a chat not on screen gets null.
                pendingUpdate = (listener as ChatsListListener).screen.let { screen ->
                    val item = screen.chats.find {
                        it.chatId == chatId
                    } ?: chatItem ?: return@let null
                    val update = DelayedUpdate(
                            chatItem = item,
                            onMessageOrTimeOut = {
                                if (!chatIds.contains(it.chatId)) {
                                    screen.chatUpdates.value = Pair(0, it)
                                    screen.repository.memoryRepository.setHasAgentChats(true)
                                    screen.chats.add(it)
                                    chatIds += it.chatId
                                } else {
                                    screen.chatUpdates.value = Pair(1, it)
                                }
                                handler.removeCallbacks(pendingUpdates[item.chatId])
                                pendingUpdates.remove(item.chatId)
                            }
                    )
                    update
                }
            }
            if (callingItem != null) {
                if (pendingUpdate != null) {
                    val targetItem = pendingUpdate.chatItem
                    callingItem.agentId?.let {
                        targetItem.agentId = it
                        targetItem.currentAgentId = callingItem.currentAgentId
                    }
                    // The copy is taken before clear because callingItem and targetItem are the
                    // same object when the chat was not on screen, and clearing first would empty
                    // the source.
                    val communicatedAgentIds = callingItem.communicatedAgentIds.toList()
                    targetItem.communicatedAgentIds.clear()
                    targetItem.communicatedAgentIds.addAll(communicatedAgentIds)
                    callingItem.lastAgentId?.let {
                        targetItem.lastAgentId = it
                    }
                    if (callingItem.lastActivityTime > 0) {
                        targetItem.lastActivityTime = callingItem.lastActivityTime
                    }
                    // Order matters here: with unreadCount 3, hasUnread true and isPinned true,
                    // the count becomes 3, then 0, then 1.
                    if (callingItem.unreadCount >= 0) {
                        targetItem.unreadCount = callingItem.unreadCount
                    }
                    if (callingItem.hasUnread) {
                        targetItem.unreadCount = 0
                    }
                    if (callingItem.isPinned && targetItem.unreadCount == 0) {
                        targetItem.unreadCount++
                    }
                    callingItem.lastMessage?.let {
                        targetItem.lastMessage = Message(it)
                    }
                    pendingUpdate.chatItem = targetItem
                }
            } else {

                // This is the addMessage path, where only lastMessage of the pending update
                // changes.
                val message = lastChat?.lastMessage

                if (message != null) {
                    pendingUpdate?.run {
                        this.chatItem.lastMessage = message
                    }
                }
            }
            pendingUpdates.put(chatId, pendingUpdate)
            // Each call posts the same runnable again, and the callback removes all its queued
            // posts. With calls at 0 and 200 ms, the run at 500 ms drops the 700 ms post, so a
            // burst is delivered 500 ms after its first call.
            handler.postDelayed(pendingUpdate, 500)
        }
    }

    fun addChatIds(ids: List<Int>) {
        chatIds.addAll(ids)
    }

    /**
     * A new message only replaces the last message of a pending update.
     */
    fun addMessage(chat: ChatListItem) = handle(lastChat = chat)

    /**
     * Lets callers write delegate + chat for the same path as onChatUpdated.
     */
    operator fun plus(chat: ChatListItem) = onChatUpdated(chat)

    /**
     * A deleted chat leaves the screen list at once; code 2 tells the screen to remove its row.
     */
    operator fun minus(chat: ChatListItem) {
        launch {
            val screen = (listener as ChatsListListener).screen
            handler.removeCallbacks(pendingUpdates[chat.chatId])
            pendingUpdates.remove(chat.chatId)
            screen.chats.removeAll { it.chatId == chat.chatId }
            chatIds -= chat.chatId
            screen.chatUpdates.value = Pair(2, chat)
        }
    }

    /**
     * A marker with no members; handle and minus cast it to ChatsListListener to reach the screen.
     */
    interface Listener
}
