package app.chat

import app.chat.message.model.Message.Notification.NotificationType
import app.data.remote.SetAutoMessageClickedCoroutine
import app.data.remote.SetManualMessageClickedCoroutine
import o.j.a.d.e.q.d

internal class BroadcastClickedCoroutine internal constructor(
    val metrics: MetricsDelegate, val type: NotificationType, val position: Int) {

    suspend fun invokeSuspend() {
        try {
            // Any type other than AUTO or MANUAL records nothing; request errors are printed and
            // swallowed.
            when(type) {
                NotificationType.AUTO -> {
                    val remote = metrics.repository.remote
                    d.i(2, block = SetAutoMessageClickedCoroutine(remote, position))
                }
                NotificationType.MANUAL -> {
                    val remote = metrics.repository.remote
                    d.i(2, block = SetManualMessageClickedCoroutine(remote, position))
                }
                else -> { /* Nothing */ }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
