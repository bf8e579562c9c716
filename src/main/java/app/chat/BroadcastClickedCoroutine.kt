/*
 * Reports that a broadcast notification was clicked. The notification type picks the automatic or
 * manual click request, which is sent through ChatHelpers.withRetry using the remote repository
 * that MetricsDelegate exposes.
 */
package app.chat

import app.chat.message.model.Message.Notification.NotificationType
import app.data.remote.SetAutoMessageClickedCoroutine
import app.data.remote.SetManualMessageClickedCoroutine
import o.j.a.d.e.q.ChatHelpers

internal class BroadcastClickedCoroutine internal constructor(
    val metrics: MetricsDelegate, val type: NotificationType, val position: Int) {

    suspend fun invokeSuspend() {
        try {
            // Any type other than an automatic or manual broadcast records nothing; request errors are printed and
            // swallowed.
            when(type) {
                NotificationType.PROACTIVE, NotificationType.TARGETED -> {
                    val remote = metrics.repository.remoteRepository
                    // The remote repository and position go straight into the click request, and 2
                    // is passed as the first argument of withRetry.
                    ChatHelpers.withRetry(2, block = SetAutoMessageClickedCoroutine(remote, position))
                }
                NotificationType.MANUAL_CHAT, NotificationType.MANUAL_EMAIL -> {
                    val remote = metrics.repository.remoteRepository
                    ChatHelpers.withRetry(2, block = SetManualMessageClickedCoroutine(remote, position))
                }
                else -> { /* Nothing */ }
            }
        } catch (e: Exception) {
            // Swallowing the exception here means a failed click report never reaches the caller,
            // and invokeSuspend returns normally for any Exception.
            e.printStackTrace()
        }
    }
}
