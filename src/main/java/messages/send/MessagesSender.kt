/*
 * Sends chat messages, as text or files, through RemoteApi and reports what happened to weakly
 * held listeners. Text is split into pieces and sent at once. A file first goes to a WorkManager
 * UploadWorker, whose LiveData is observed with this object as lifecycle owner; when the upload's
 * output arrives, every message waiting on that file name gets the attachment and is sent. Maps
 * keyed by cid and by file name track waiting messages and running uploads, and messages that fail
 * or wait for a network go to pendingMessages. Listener changes made during progress callbacks are
 * queued and replayed afterwards.
 */
package messages.send

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.common.ui.FileUtils
import app.network.api2.RemoteApi
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.utils.upload_download.UploadWorker
import app.bottommenu.util.ViewUtils
import common.util.DialogUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Files longer than this many bytes are refused in sendFile with "error_file_size", and no message
 * is created.
 */
private const val FILE_MAX_SIZE_BYTES = 8097152L

/**
 * Longest piece sendText sends; for example, 12000 characters become three messages of 5000, 5000
 * and 2000 characters.
 */
private const val MSG_TEXT_MAX_LENGTH = 5000

/**
 * Acts as its own coroutine scope, which runs launched work on Dispatchers.IO unless a launch
 * names another dispatcher. It is also its own lifecycle owner, so upload LiveData can be observed
 * without a screen.
 */
class MessagesSender(private val context: Context, private val api: RemoteApi, private val sender: String) :
    CoroutineScope, LifecycleOwner {

    override val coroutineContext = Dispatchers.IO

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    var pendingCount = 0

    /**
     * Holds every job that sendData launches while a network is available.
     */
    private val jobs = mutableListOf<Job>()

    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Copied into sendAttempts of each message built while sender is "agent"; other senders get
     * -1.
     */
    private var agentId = -1

    /**
     * Callbacks go through get(), so a listener that has been collected is skipped; callers must
     * keep their own strong reference.
     */
    val listeners = mutableSetOf<WeakReference<MessageSenderListener>>()

    /**
     * Messages that failed or were created offline; sendData sorts them by time when it queues a
     * retryable or offline message.
     */
    val pendingMessages = mutableListOf<OutgoingMessage>()

    /**
     * Upload listeners per local file name; progress and failure callbacks look up the list by the
     * file name the worker reports.
     */
    private val fileListeners = mutableMapOf<String, MutableList<WeakReference<FileUploadListener>>>()

    /**
     * Maps a listener's listenerId to its file name so removeFileListener can find the list. Each
     * id keeps one name, and a later addFileListener replaces it.
     */
    private val listenerKeys = SparseArray<String>()

    /**
     * File messages still waiting to be sent, keyed by cid; removeMessage drops them after success
     * or cancel.
     */
    private val messagesByCid = mutableMapOf<String, OutgoingMessage>()

    /**
     * Cids of the messages waiting on each file name, so one upload can feed several messages that
     * share a name.
     */
    private val cidsByFileName = mutableMapOf<String, MutableList<String>>()

    /**
     * Running upload request per file name; while an entry exists, sendFile queues further
     * messages for that name instead of starting a second upload.
     */
    val workIds = mutableMapOf<String, UUID>()

    // While listeners are being notified, listener changes are deferred
    private var isNotifying = false

    /**
     * Adds deferred while isNotifying; keyed by file name, so only the last listener per name is
     * kept.
     */
    private val pendingFileListeners = mutableMapOf<String, WeakReference<FileUploadListener>>()

    /**
     * Removals deferred while isNotifying, replayed after the deferred adds.
     */
    private val pendingListeners = mutableListOf<WeakReference<FileUploadListener>>()

    /**
     * Attachments of finished uploads by original file name; a later sendFile of the same name
     * reuses one and sends straight away.
     */
    private val uploadedFiles = mutableMapOf<String, OutgoingMessage.FileAttachment>()

    /**
     * Saved sends keyed by UUID string, read by resumePendingSend as a Pair of text and email, a
     * Uri or a File.
     */
    private val pendingPayloads = mutableMapOf<String, Any>()

    /**
     * Receives upload progress and failure for the file it was registered for with
     * addFileListener.
     */
    interface FileUploadListener {

        fun onFileProgress(fileName: String?, progress: Float)

        fun onFileFailed(fileName: String?, isRetryable: Boolean)

        // removeFileListener finds the file name by this value, so it must return the same number
        // as when the listener was added.
        val listenerId: Int
    }

    /**
     * Gets errors, newly created messages and the server's results of sends.
     */
    interface MessageSenderListener {

        fun onError(message: String)

        fun onMessagesAdded(messages: List<OutgoingMessage>)

        fun onMessageSent(message: NMessage?)

        fun onChatUpdated(chat: NChatData)
    }

    /**
     * Sorts ascending by time, so text pieces created 10 ms apart keep their order in
     * pendingMessages.
     */
    private class MessageOrderComparator : Comparator<OutgoingMessage> {
        override fun compare(oe: OutgoingMessage, e: OutgoingMessage) =
            compareValues(oe.time, e.time)
    }

    init {
        // Moving on to STARTED makes the observers registered in sendFile active, since LiveData
        // delivers updates only to owners that are at least STARTED.
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    /**
     * Replays listener changes queued during progress callbacks, once isNotifying is false so the
     * calls take effect. Adds run before removals, so a listener both added and removed in one
     * callback ends up removed. Listeners already collected are skipped.
     */
    private fun registerPendingListeners() {
        for ((key, value) in pendingFileListeners) {
            value.get()?.let {
                addFileListener(key, it)
            }
        }
        pendingFileListeners.clear()

        for (listener in pendingListeners) {
            listener.get()?.let {
                removeFileListener(it)
            }
        }
        pendingListeners.clear()
    }

    /**
     * Forgets a message in the cid and file-name indexes and drops the file's work id, so a later
     * sendFile of that name starts a fresh upload. The name's cid list is removed once it is
     * empty.
     */
    private fun removeMessage(message: OutgoingMessage) {
        val fileName = message.file?.originalFilename
        messagesByCid.remove(message.cid)
        workIds.remove(fileName)
        cidsByFileName[fileName]?.let {
            it.removeAll {
                it == message.cid
            }
            if (it.isEmpty()) {
                cidsByFileName.remove(fileName)
            }
        }
    }

    /**
     * Builds an outgoing message. For a file, the attachment takes the local name, size and path,
     * and the text becomes the file name.
     */
    private fun createMessage(
        time: Long,
        chatId: Int?,
        text: String?,
        email: String?,
        file: File?,
        delivered: Boolean): OutgoingMessage {
        val fileAttachment = file?.let {
            OutgoingMessage.FileAttachment.FileAttachmentBuilder().apply {
                cdnName = it.name
                // The part after the last dot; a name without a dot is used whole.
                extension = it.name.substringAfterLast(".")
                originalFilename = it.name
                size = it.length()
                localPath = it.path
                // Only the MIME type's first part; for example, "image/png" gives "image".
                resourceType = DialogUtils.getMimeType(it.name).substringBefore("/")
            }.build()
        }

        // Email fields and the "email" type are set only when email is given; otherwise the type
        // is "message".
        val message = OutgoingMessage(
            text,
            text,
            email?.let { text },
            email?.let { text },
            email,
            email?.let { "email" } ?: "message",
            sender,
            ViewUtils.formatTimestamp(time),
            email != null,
            fileAttachment)
        message.timestamp = time
        message.sendAttempts = if (sender == "agent") agentId else -1
        // retryCount carries the chat id used by sendData, and a null or negative chat id becomes
        // -1. For chatId 42 it is 42 and sent is false; for null it is -1 and sent is true, so
        // sendData creates a new chat.
        message.retryCount = chatId?.takeIf { it >= 0 } ?: -1
        message.sent = message.retryCount < 0
        message.delivered = delivered
        message.text = fileAttachment?.originalFilename ?: message.text
        return message
    }

    /**
     * Stops the upload of the named file and drops the messages waiting for it; a name with no
     * upload running does nothing.
     */
    fun cancel(fileName: String?) {
        val id = workIds[fileName] ?: return
        WorkManager.getInstance(context).cancelWorkById(id)
        // The cid list is copied first because removeMessage removes entries from it and may
        // delete the whole list while it is being walked.
        cidsByFileName[fileName]?.toList()?.forEach { cid -> messagesByCid[cid]?.let { removeMessage(it) } }
    }

    /**
     * Holds the listener weakly. Adding the same listener twice gives two entries, because
     * WeakReference compares by identity, and both are called.
     */
    fun addListener(listener: MessageSenderListener) {
        listeners.add(WeakReference(listener))
    }

    /**
     * During progress callbacks the removal is queued for registerPendingListeners. Otherwise the
     * file name is found by listenerId, and the listener leaves that name's list along with any
     * collected entries; an unknown id changes only the id map.
     */
    fun removeFileListener(listener: FileUploadListener) {
        if (isNotifying) {
            pendingListeners.add(WeakReference(listener))
            return
        }

        val id = listener.listenerId
        val fileName = listenerKeys[id]
        fileListeners[fileName]?.let {
            it.removeAll {
                it.get() == null || it.get() == listener
            }
            if (it.isEmpty()) {
                fileListeners.remove(fileName)
            }
        }

        listenerKeys.remove(id)
    }

    /**
     * A content Uri is sent as a local copy of its content; a Uri without a path reports
     * "error_open_file" instead of sending.
     */
    fun sendFromUri(chatId: Int?, uri: Uri?, delivered: Boolean) {
        uri?.let {
            // Content Uris are resolved to a path through FileUtils; other schemes use the Uri's
            // own path. A null uri does nothing.
            val path = if (it.scheme == "content") FileUtils.getPath(context, it) else it.path
            val file = File(path ?: "")
            path?.let {
                sendFile(chatId, file, delivered)
            } ?: listeners.forEach {
                it.get()?.onError("error_open_file")
            }
        }
    }

    /**
     * A null file does nothing. Otherwise the message is built, shown to listeners and indexed
     * before any upload. A name already uploaded is sent at once with the cached attachment, a
     * name with no running upload starts an UploadWorker, and a name with an upload running waits
     * in cidsByFileName. LiveData.observe must run on the main thread, so a call that starts an
     * upload must be made there.
     */
    fun sendFile(chatId: Int?, file: File?, delivered: Boolean) {
        file?.let {
            if (file.length() > FILE_MAX_SIZE_BYTES) {
                listeners.forEach {
                    it.get()?.onError("error_file_size")
                }
                return
            }

            val message = createMessage(
                System.currentTimeMillis(),
                chatId,
                null,
                null,
                file,
                delivered)
            listeners.forEach {
                it.get()?.onMessagesAdded(listOf(message))
            }

            val fileName = file.name
            messagesByCid[message.cid] = message
            val cids = cidsByFileName.getOrPut(fileName) { mutableListOf() }
            cids.add(message.cid)

            // For example, two sends of "a.jpg" while its upload runs leave both cids in one list,
            // and both messages are sent when that upload finishes.
            if (uploadedFiles[fileName] != null) {
                message.file = uploadedFiles[fileName]
                sendData(message)
            } else if (workIds[fileName] == null) {
                // The worker receives the local path, the first message's cid and the chat id.
                val data = workDataOf(
                    "filePath" to file.path,
                    "cid" to message.cid,
                    "chatId" to chatId)
                val request = OneTimeWorkRequestBuilder<UploadWorker>()
                    .setInputData(data)
                    .build()
                WorkManager.getInstance(context).beginWith(listOf(request)).enqueue()
                workIds[fileName] = request.id
                WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id).observe(this,
                    Observer { workInfo ->
                        val outputData = workInfo.outputData
                        val data = outputData.keyValueMap
                        when {
                            // A failed upload tells the file's listeners it can be retried and
                            // frees the work id, so the next sendFile starts again; the waiting
                            // messages stay indexed.
                            workInfo.state == WorkInfo.State.FAILED -> {
                                val fileKey = workInfo.outputData.getString("fileName")
                                fileListeners[fileKey]?.forEach {
                                    it.get()?.onFileFailed(fileKey, true)
                                }
                                workIds.remove(fileKey)
                            }
                            // No output yet: the upload is still in progress
                            data.isEmpty() -> {
                                // Progress data carries the file name and a value under "fileName"
                                // and "progress"; a missing progress reads as 0.
                                val dataProgress = workInfo.progress
                                val fileKey = dataProgress.getString("fileName")
                                val progress = dataProgress.getFloat("progress", 0f)
                                // Listener changes made inside these callbacks are queued, so the
                                // list being walked is not changed mid-iteration; they are applied
                                // right after.
                                isNotifying = true
                                fileListeners[fileKey]?.forEach {
                                    it.get()?.onFileProgress(fileKey, progress)
                                }
                                isNotifying = false
                                registerPendingListeners()
                            }
                            else -> {
                                // Any state other than FAILED that has output data counts as a
                                // finished upload. The output's "originalFilename" must equal the
                                // local file name used in sendFile, or no waiting message is
                                // found.
                                val cdnFileName = outputData.getString("originalFilename")
                                val file = OutgoingMessage.FileAttachment.FileAttachmentBuilder().apply {
                                    cdnName = outputData.getString("cdnName")
                                    extension = outputData.getString("format")
                                    originalFilename = cdnFileName
                                    size = outputData.getLong("bytes", 0L)
                                    resourceType = outputData.getString("mimeType")
                                }.build()
                                if (cdnFileName != null && file != null) {
                                    uploadedFiles[cdnFileName] = file
                                    // Every waiting message gets the attachment before any of them
                                    // is sent.
                                    cidsByFileName[cdnFileName]
                                        ?.map { messagesByCid[it] ?: OutgoingMessage() }
                                        ?.apply {
                                            forEach { it.file = file }
                                            forEach { sendData(it) }
                                        }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * A null text does nothing. Pieces get timestamps 10 ms apart, such as time, time+10 and
     * time+20 for three pieces. They are announced together in one onMessagesAdded call, and then
     * each is sent.
     */
    fun sendText(chatId: Int?, text: String?, email: String?, delivered: Boolean) {
        text?.let {
            val time = System.currentTimeMillis()
            val list = text
                .chunked(MSG_TEXT_MAX_LENGTH)
                .mapIndexed { i, mt ->
                    createMessage(time + i * 10, chatId, mt, email, null, delivered)
                }
            listeners.forEach { it.get()?.onMessagesAdded(list) }
            list.forEach { sendData(it) }
        }
    }

    /**
     * Looks up a saved payload by UUID and sends it again according to its type, always as not
     * delivered. Payloads of other types and unknown UUIDs do nothing, and the entry stays in
     * pendingPayloads.
     */
    fun resumePendingSend(chatId: Int?, uuid: UUID) {
        pendingPayloads[uuid.toString()]?.let {
            (it as? Pair<*, *>)?.let {
                sendText(chatId, it.first as String, it.second as String?, false)
            }
            (it as? Uri)?.let { sendFromUri(chatId, it, false) }
            (it as? File)?.let { sendFile(chatId, it, false) }
        }
    }

    /**
     * While callbacks run, the add is queued for registerPendingListeners. Otherwise the
     * listener's id is mapped to the file name, and a weak entry is appended to that name's list.
     */
    fun addFileListener(fileName: String, listener: FileUploadListener) {
        if (isNotifying) {
            pendingFileListeners[fileName] = WeakReference(listener)
            return
        }

        listenerKeys.put(listener.listenerId, fileName)
        val list = fileListeners.getOrPut(fileName) { mutableListOf() }
        list.add(WeakReference(listener))
    }

    /**
     * Delivered messages go to replyToBroadcastChat, sent ones to createChat, the rest to
     * sendMessage; the message leaves the indexes only after a successful call.
     */
    fun sendData(message: OutgoingMessage) {
        // API calls run on IO inside a coroutine on Main, so listeners are called on the main
        // thread. delivered is checked before sent, so a message with both set goes to
        // replyToBroadcastChat.
        if (hasNetworkConnection()) {
            jobs.add(launch(Dispatchers.Main) {
                try {
                    val body = MessageRecord(message)
                    when {
                        message.delivered -> {
                            val response = withContext(Dispatchers.IO) {
                                api.replyToBroadcastChat(message.retryCount, hashMapOf("message" to body))
                            }
                            listeners.forEach {
                                it.get()?.onChatUpdated(response.data)
                            }
                        }
                        message.sent -> {
                            val response = withContext(Dispatchers.IO) {
                                api.createChat(MessageBatch(body))
                            }
                            listeners.forEach {
                                it.get()?.onChatUpdated(response.data)
                            }
                        }
                        else -> {
                            val response = withContext(Dispatchers.IO) {
                                api.sendMessage(message.retryCount, body)
                            }
                            listeners.forEach {
                                it.get()?.onMessageSent(response.data)
                            }
                        }
                    }
                    removeMessage(message)
                } catch (e: Exception) {
                    // A retryable error keeps the message queued in pendingMessages, ordered by
                    // time, for a later resend to the same chat.
                    if (DialogUtils.isRetryable(e)) {
                        pendingMessages.add(message)
                        if (pendingMessages.size > 1) pendingMessages.sortWith(MessageOrderComparator())
                    } else {
                        // A non-retryable error also queues the message, without sorting, and
                        // reports the error text to listeners.
                        pendingMessages.add(message)
                        listeners.forEach {
                            it.get()?.onError(e.localizedMessage ?: "unknown error")
                        }
                    }
                }
            })
        } else {
            // Without a network the message is queued in time order, and waitForNetwork is started
            // on this scope's IO dispatcher.
            pendingMessages.add(message)
            if (pendingMessages.size > 1) pendingMessages.sortWith(MessageOrderComparator())
            launch {
                waitForNetwork(this@MessagesSender)
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    fun hasNetworkConnection(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

}
