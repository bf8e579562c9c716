/*
 * Binds a file message on top of LoadingMessageHolder, whose bind runs first. Three color pairs
 * are picked by message.isAgent(): incoming ones for agent messages, outcoming ones otherwise. The
 * extension, name and size texts are then filled, and a bubble tap hands the preview URL and file
 * name to the listener.
 */
package app.chat.holder

import android.view.View
import android.widget.TextView
import app.bottommenu.util.ViewUtils.resolveColor
import app.chat.message.adapter.ChatView
import app.chat.message.model.Message
import app.chat.message.model.Position
import app.resources.dimen2.ViewIds
import chat.message.holder.LoadingMessageHolder
import com.synevik.library.core.options.design.HCChatAreaTheme

class FileHolder(
    view: View,
    chatAreaTheme: HCChatAreaTheme,
    listener: ChatView
) : LoadingMessageHolder(view, chatAreaTheme, listener) {
    val extensionView = view.findViewById<TextView>(ViewIds.hc_file_d)
    val fileNameView = view.findViewById<TextView>(ViewIds.hc_file_name)
    val fileSizeView = view.findViewById<TextView>(ViewIds.hc_file_size)

    override fun bind(
        message: Message,
        isFirstInGroup: Boolean,
        position: Position
    ) {
        super.bind(message, isFirstInGroup, position)
        val file = message.file
        val isMine = message.isAgent()
        val bubbleTextColor = if (isMine) {
            resolveColor(itemView, theme.incomingBubbleTextColor)
        } else {
            resolveColor(itemView, theme.outcomingBubbleTextColor)
        }
        val fileIconBackgroundColor = if (isMine) {
            resolveColor(itemView, theme.incomingFileIconBackgroundColor)
        } else {
            resolveColor(itemView, theme.outcomingFileIconBackgroundColor)
        }
        val fileTextColor = if (isMine) {
            resolveColor(itemView, theme.incomingFileTextColor)
        } else {
            resolveColor(itemView, theme.outcomingFileTextColor)
        }
        // The extension label gets both its own background and its own text color, while name and
        // size share the bubble text color.
        extensionView.setBackgroundColor(fileIconBackgroundColor)
        extensionView.setTextColor(fileTextColor)
        fileNameView.setTextColor(bubbleTextColor)
        fileSizeView.setTextColor(bubbleTextColor)

        // With no file the row reads "?", "N/A" and "0B"; each fallback is applied to its own
        // field.
        extensionView.text = file?.extension ?: "?"
        fileNameView.text = file?.name ?: "N/A"
        val size = file?.sizeFormatted ?: "0B"
        fileSizeView.text = size
    }

    /**
     * Called even with a null message; both arguments are then null.
     */
    override fun onMessageClick(message: Message?) {
        listener.onFileClick(message?.previewUrl, message?.file?.name)
    }
}
