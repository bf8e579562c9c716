/*
 * Opens a video on tap by passing the stored preview's source URL, language, title, hosting name
 * and play link to the listener, along with the notification type and id.
 */
package chat.message.view

import android.view.View
import app.chat.holder.TextMessageListener

internal class VideoClickListener(private val videoView: VideoPreviewView) : View.OnClickListener {

    override fun onClick(v: View?) {
        videoView.message?.let { message ->
            val model = videoView.videoPreviewModel
            val listener = message as TextMessageListener
            // Taps made before the preview callback has stored a model are ignored.
            if (model != null) {
                listener.holder.listener.onVideoClick(
                        model.sourceUrl,
                        model.language,
                        model.title,
                        model.hostingName,
                        model.playLink,
                        listener.message.notification?.notificationType,
                        listener.message.notification?.notificationId)
            }
        }
    }
}
