/*
 * Adds upload state to a message row. The holder is a file upload listener of the injected
 * MessagesSender: onFileProgress shows and fills a circular progress bar, and onFileFailed hides
 * it. bind runs the base binding first, then hides the progress and wires the cancel button to the
 * sender.
 */
package chat.message.holder

import android.view.View

import androidx.appcompat.widget.AppCompatImageButton

import app.resources.dimen2.ViewIds

import app.bottommenu.util.gone
import app.bottommenu.util.log
import app.bottommenu.util.visible
import app.chat.message.adapter.ChatView
import app.chat.message.model.Message
import app.chat.message.model.Position

import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.HCCircularProgressBar

import messages.send.MessagesSender

import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class LoadingMessageHolder(
    view: View,
    chatAreaTheme: HCChatAreaTheme,
    listener: ChatView
) : BaseMessageHolder(view, chatAreaTheme, listener), MessagesSender.FileUploadListener, KoinComponent {

    /**
     * Resolved lazily from the container that getKoin returns.
     */
    private val sender: MessagesSender by inject()
    /**
     * Post-increment: this holder takes the sender's current pendingCount as its id, and the
     * counter then grows by one for the next holder.
     */
    override val listenerId: Int = sender.pendingCount++

    val progressContainer: View = view.findViewById(ViewIds.hc_progress_bar_container)
    private val progressBar: HCCircularProgressBar = view.findViewById(ViewIds.hc_progress_bar)
    val cancelButton: AppCompatImageButton = view.findViewById(ViewIds.hc_action_cancel)

    private val retryButton: AppCompatImageButton = view.findViewById(ViewIds.hc_action_retry)

    override fun bind(message: Message, showDate: Boolean, deliveryMode: Position) {
        super.bind(message, showDate, deliveryMode)
        // The progress stays hidden until onFileProgress reports.
        progressContainer.gone()
        cancelButton.setOnClickListener {
            sender.run {
                // Reads message when the button is tapped and cancels by file name, which is null
                // when the message has no file.
                cancel(this@LoadingMessageHolder.message?.file?.name)
            }
        }
    }

    fun uploadRegistry(): MessagesSender = sender

    /**
     * Makes inject() resolve from the library's own Koin container instead of the global one.
     */
    override fun getKoin(): Koin = SyneVik.koinApp.koin

    override fun onFileProgress(fileKey: String?, progress: Float) {
        progressContainer.visible()
        // Progress arrives as a fraction, so 0.42 shows as 42 on the bar.
        val value = progress * 100
        progressBar.progress = value
        log("HCBaseLoadingHolder", "wtf, progress? : $value")
    }

    override fun onFileFailed(fileKey: String?, isFinal: Boolean) {
        progressContainer.gone()
        // After a failed upload, this unregisters the holder and clears the message's selection.
        sender.removeFileListener(this)
        message?.selected = false
    }
}
