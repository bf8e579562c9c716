package app.chat

import com.synevik.library.presentation.viewmodels.chat.ChatViewModel

suspend fun broadcastRepliedCoroutine(args: MetricsDelegate) {

    try {
        // Only the two replied types call the server. Any other type goes straight to clearing the
        // rating handler.
        when (args.broadcastData.notificationType) {
            NotificationType.CHAT_AUTOMATIC_REPLIED -> {
                args.repository.remoteRepository.setAutoMessageRepliedCoroutine(args.broadcastData.notificationId)
            }
            NotificationType.CHAT_MANUAL_REPLIED -> {
                args.repository.remoteRepository.setManualMessageReplied(args.broadcastData.notificationId)
            }
            else -> {
            }
        }
        val channelRepository = args.listener as ChatViewModel
        channelRepository.ratingHandler = null
    } catch (x: Exception) {
        x.printStackTrace()
    }

}
