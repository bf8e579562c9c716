/*
 * Handles a tap on an image message by passing the customer display name, the image URL and the
 * message to the listener's image handler.
 */
package chat.message.view

import android.view.View
import app.chat.holder.TextMessageListener

internal class ImageClickListener(private val imageView: ImageMessageView) : View.OnClickListener {

    override fun onClick(view: View) {
        imageView.message?.let { message ->
            val listener = message as TextMessageListener
            listener.holder.listener.onImageClick(listener.holder.customer?.displayName, imageView.imageUrl, listener.message)
        }
    }


}
