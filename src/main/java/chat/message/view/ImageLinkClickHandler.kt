/*
 * Passes a link match from a text message to the listener's link handler with the notification
 * type and id, doing nothing when there is no message.
 */
package chat.message.view

import app.chat.holder.TextMessageListener
import app.text.debounce.LinkPatterns.LinkListener

internal class ImageLinkClickHandler(private val holder: TextMessageHolder) : LinkListener {

    override fun onMatch(match: String?) {
        (holder.message as TextMessageListener?)?.let { listener ->
            listener.holder.listener.onLinkClick(match, listener.message.notification?.notificationType, listener.message.notification?.notificationId)
        }
    }
}
