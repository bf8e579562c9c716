/*
 * Binds an image message: the preview URL is loaded into the image view after
 * LoadingMessageHolder's bind, and a tap opens it through the listener.
 */
package app.chat.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.bottommenu.util.logError
import app.chat.message.adapter.ChatView
import app.chat.message.model.Message
import app.chat.message.model.Position
import app.resources.dimen2.ViewIds
import app.bottommenu.util.loadImage
import app.bottommenu.util.hide
import chat.message.holder.LoadingMessageHolder
import com.synevik.library.core.options.design.HCChatAreaTheme

class ImageHolder(
    view: View,
    chatAreaTheme: HCChatAreaTheme,
    listener: ChatView
) : LoadingMessageHolder(view, chatAreaTheme, listener) {
    val imageView: AppCompatImageView = itemView.findViewById(ViewIds.hc_image)

    override fun bind(
        message: Message,
        isFirstInGroup: Boolean,
        position: Position
    ) {
        super.bind(message, isFirstInGroup, position)
        // Without a preview URL the bitmap is cleared and the view hidden, so a recycled holder
        // never shows the prior message's image.
        message.previewUrl?.let {
            imageView.loadImage(it)
        } ?: run {
            imageView.setImageBitmap(null)
            imageView.hide()
        }
    }

    override fun onMessageClick(message: Message?) {
        // Passes the customer's display name along with the URL and message; a null message is
        // only logged.
        message?.let {
            listener.onImageClick(customer?.displayName, it.previewUrl, it)
        } ?: logError("BaseHolder", "ImageHolder's message is null")
    }
}
