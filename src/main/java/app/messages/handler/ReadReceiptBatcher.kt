package app.messages.handler

import android.os.Handler
import android.util.SparseArray
import app.bottommenu.util.ViewUtils
import app.socket.listeners.SocketRepository

/**
 * Holds pending read-message batches per chat.
 * A batch notifies the socket listeners with its chatId and message ids, then removes itself.
 */
class ReadReceiptBatcher(
    private val delayMillis: Long = 300, // delay in ms
    private val listener: ReadMessagesListener
) {

    /**
     * Handler() binds to the looper of the constructing thread, so this class must be created on a
     * thread that has one.
     */
    private val handler = Handler()
    /**
     * At most one pending batch per chat, keyed by chatId.
     */
    private val pendingTasks = SparseArray<PendingReads>() // key = chatId

    private val removeCallback: (chatId: Int) -> Unit = { chatId ->
        try {
            pendingTasks.remove(chatId)
        } catch (_: Exception) {

        }
    }

    internal class PendingReads(
        private val chatId: Int,
        private val listener: ReadMessagesListener,
        private val removeItselfCallback: (chatId: Int) -> Unit
    ) : Runnable {

        val messageIds = mutableListOf<Int>()

        /**
         * The listener must be a SocketRepository; any other type throws ClassCastException here.
         */
        override fun run() {
            (listener as SocketRepository).let { l ->

                l.listeners.forEach { it.get()?.onTeamOnlineChanged(chatId, messageIds) }
            }

            // Dropping the entry after notifying means the next read for this chat starts a fresh
            // batch.
            removeItselfCallback(chatId)
            ViewUtils.log("HCReadMessagesHandler", "messagesSent: $chatId, ids: $messageIds")
        }
    }

    interface ReadMessagesListener {
        fun onRead(messageIds: List<Int>)
    }

    /**
     * Adds a read message to its chat's batch; a new batch is sent after the delay.
     */
    fun add(chatId: Int, messageId: Int) {
        val task = pendingTasks[chatId] ?: PendingReads(chatId, listener, removeCallback).also {
            pendingTasks.put(chatId, it)
            handler.postDelayed(it, delayMillis)
        }
        task.messageIds.add(messageId)
    }

}
