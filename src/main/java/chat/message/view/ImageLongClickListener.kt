/*
 * A long press on an image message runs the message's text click action and always consumes the
 * event.
 */
package chat.message.view

import android.view.View
import app.chat.holder.TextMessageListener

internal class ImageLongClickListener(private val imageView: ImageMessageView) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        imageView.message?.let { (it as TextMessageListener).onTextClick() }
        return true
    }

}
