/*
 * Turns a tap on the text into onMessageLongClick with the holder's current message and customer
 * name; a null message sends nothing.
 */
package app.chat.holder

import app.chat.message.model.Message
import com.synevik.library.utils.views.messages.HCMessageView

class TextMessageListener(
    val holder: TextHolder,
    val message: Message
) : HCMessageView.TextListener {
    override fun onTextClick() {
        holder.message?.let {
            holder.listener.onMessageLongClick(holder.customer?.displayName, it)
        }
    }
}
