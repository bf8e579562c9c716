/*
 * A long press on a video preview runs the message's text click action and always consumes the
 * event.
 */
package chat.message.view

import android.view.View
import app.chat.holder.TextMessageListener

internal class VideoLongClickListener(private val videoView: VideoPreviewView) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        videoView.message?.let { (it as TextMessageListener).onTextClick() }
        return true
    }
}
