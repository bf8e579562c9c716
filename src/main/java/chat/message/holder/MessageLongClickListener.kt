/*
 * Reports a long press to the ChatView with the message and author name; with no message it does
 * nothing but still consumes the event.
 */
package chat.message.holder

import android.view.View

class MessageLongClickListener(
    private val holder: BaseMessageHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.message?.let { message -> holder.listener.onMessageLongClick(holder.customer?.displayName, message) }
        return true
    }
}
