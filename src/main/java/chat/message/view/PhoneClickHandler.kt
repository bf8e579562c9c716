/*
 * Sends a phone-number match to the listener's phone handler with the message's notification type
 * and id; with no message on the holder, nothing is sent.
 */
package chat.message.view

import app.chat.holder.TextMessageListener
import app.text.debounce.LinkPatterns.LinkListener

internal class PhoneClickHandler(private val holder: TextMessageHolder) : LinkListener {

    override fun onMatch(match: String?) {
        (holder.message as TextMessageListener?)?.let { listener ->
            listener.holder.listener.onPhoneClick(match, listener.message.notification?.notificationType, listener.message.notification?.notificationId)
        }
    }
}
