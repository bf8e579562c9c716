/*
 * Marks a broadcast notification as replied on the server, picking the call by its notification
 * type, then clears the rating handler on the listener, which is cast to ChatViewModel. Every
 * exception, from the server calls or from the cast, is printed and swallowed, so the caller never
 * sees a failure.
 */
package app.chat

import app.chat.message.model.Message.Notification.NotificationType
import app.data.remote.SetAutoMessageRepliedCoroutine
import app.data.remote.setManualMessageReplied
import com.synevik.library.presentation.viewmodels.chat.ChatViewModel

suspend fun broadcastRepliedCoroutine(args: MetricsDelegate) {

    try {
        // Only automatic (proactive, targeted) and manual broadcasts call the server. Any other type goes straight to clearing the
        // rating handler.
        when (args.broadcastData.notificationType) {
            NotificationType.PROACTIVE, NotificationType.TARGETED -> {
                SetAutoMessageRepliedCoroutine(args.repository.remoteRepository, args.broadcastData.notificationId)()
            }
            NotificationType.MANUAL_CHAT, NotificationType.MANUAL_EMAIL -> {
                args.repository.remoteRepository.setManualMessageReplied(args.broadcastData.notificationId)
            }
            else -> {
            }
        }
        // Reached only when the server call did not throw, so a failed call leaves ratingHandler
        // as it was.
        val channelRepository = args.listener as ChatViewModel
        channelRepository.ratingHandler = null
    } catch (x: Exception) {
        x.printStackTrace()
    }

}
