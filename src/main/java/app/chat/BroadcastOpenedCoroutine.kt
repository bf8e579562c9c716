/*
 * Reports that the broadcast held by MetricsDelegate was opened. It reads that notification's type
 * and id, sends the matching automatic or manual opened request through ChatHelpers.withRetry, and
 * prints any exception instead of throwing it.
 */
package app.chat

import app.chat.message.model.Message.Notification.NotificationType
import app.data.remote.SetAutoMessageOpenedCoroutine
import app.data.remote.setManualMessageOpened
import o.j.a.d.e.q.ChatHelpers

internal class BroadcastOpenedCoroutine(val metrics: MetricsDelegate) {

    suspend fun invokeSuspend() {
        try {
            // Type and id come from the same notification, so the request always targets the
            // broadcast this delegate was built with.
            val broadcastData = metrics.broadcastData
            val remote = metrics.repository.remoteRepository
            // Only automatic (proactive, targeted) and manual notifications are reported as opened; any other type sends
            // nothing.
            when(broadcastData.notificationType) {
                NotificationType.PROACTIVE, NotificationType.TARGETED -> ChatHelpers.withRetry(2, block = SetAutoMessageOpenedCoroutine(remote, broadcastData.notificationId))
                NotificationType.MANUAL_CHAT, NotificationType.MANUAL_EMAIL -> ChatHelpers.withRetry(2, block = { remote.setManualMessageOpened(broadcastData.notificationId) })
                else -> { /* Nothing */ }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
