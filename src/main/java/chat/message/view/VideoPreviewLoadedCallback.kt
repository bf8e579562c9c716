/*
 * Receives the loaded video link for a preview view and stores it as the view's model, so taps can
 * use it. It then shows either the title and preview image, or a generated placeholder.
 */
package chat.message.view

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.R
import app.bottommenu.util.visible
import app.video.link.VideoLink
import app.bottommenu.util.color
import app.bottommenu.util.createDefaultPreview
import app.bottommenu.util.dimen
import app.bottommenu.util.loadImage

internal class VideoPreviewLoadedCallback(private val videoView: VideoPreviewView) : (VideoLink) -> Unit {

    override fun invoke(videoLink: VideoLink) {
        with(videoView) {
            // The model is stored before the check below, so a not-found result also becomes the
            // model that VideoClickListener reads.
            videoPreviewModel = videoLink

            val link = videoLink.sourceUrl
            val previewUrl = videoLink.language
            val title = videoLink.title
            // A title of "Not found" or a null source URL takes the placeholder branch, which
            // leaves the title view untouched.
            if (title != "Not found" && link != null) {
                findViewById<AppCompatTextView>(R.id.hc_text_url_preview_title).apply {
                    this.text = title
                    // The title view is made visible with the 200 argument only when it is hidden,
                    // so a repeated callback skips this.
                    if (!visible)
                        visible(200)
                }
                findViewById<AppCompatImageView>(R.id.hc_image).loadImage(previewUrl)
            } else {
                // No preview available: show a generated placeholder bitmap instead
                val backgroundColor = context.color(R.color.hc_color_not_found_other)
                val textColor = context.color(android.R.color.black)
                val picWidth = context.dimen(R.dimen.hc_max_preview_elements_wight)
                val picHeight = context.dimen(R.dimen.hc_video_preview_height)
                val defaultPreviewImage = createDefaultPreview("404", backgroundColor, textColor, picWidth, picHeight)
                findViewById<AppCompatImageView>(R.id.hc_image).setImageBitmap(defaultPreviewImage)
            }
        }
    }
}
