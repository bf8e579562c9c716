/*
 * Forwards an email match found in a text message to its holder's listener, with the message's
 * notification type and id when present.
 */
package chat.message.view

import app.chat.holder.TextMessageListener
import app.text.debounce.LinkPatterns.LinkListener

internal class EmailClickHandler(private val holder: TextMessageHolder) : LinkListener {

    override fun onMatch(match: String?) {
        (holder.message as TextMessageListener?)?.let { listener ->
            listener.holder.listener.onEmailClick(match, listener.message.notification?.notificationType, listener.message.notification?.notificationId)
        }
    }
}
