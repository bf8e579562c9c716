/*
 * Builds a fixed-size video preview element. On creation it asks the message's listener to load
 * preview data for the URL, passing a callback that later fills in the title and image and sets
 * videoPreviewModel. Sizing and spacing follow the same rules as image elements, and the title
 * text can be restyled.
 */
package chat.message.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.R
import app.chat.holder.TextMessageListener
import app.video.link.VideoLink
import com.synevik.library.utils.views.messages.HCMessageView
import app.bottommenu.util.dimen

internal class VideoPreviewView(
        context: Context,
        val videoUrl: String,
        val topSpaced: Boolean,
        val bottomSpaced: Boolean,
        val textSize: Float,
        val typeface: Typeface?,
        val message: HCMessageView.TextHolder?
) : FrameLayout(context) {

    /**
     * Stays null until the load callback runs; tap handling does nothing while it is null.
     */
    var videoPreviewModel: VideoLink? = null

    init {
        inflate(context, R.layout.layout_hc_part_video, this)
        // Without a message no preview is requested, so the model stays null and taps never open
        // anything.
        message?.let { holder ->
            (holder as TextMessageListener).holder.listener.loadVideoPreview(videoUrl, VideoPreviewLoadedCallback(this))
        }

        val maxVideoWidth = context.dimen(R.dimen.hc_max_message_elements_wight)
        val maxVideoHeight = context.dimen(R.dimen.hc_video_preview_height)
        val topPadding = context.dimen(if (topSpaced) R.dimen.hc_default_text_space else R.dimen.hc_half_default_text_space)
        val bottomPadding = if (bottomSpaced) context.dimen(R.dimen.hc_default_text_space) else 0
        val layoutParamsVideoView = LinearLayout.LayoutParams(
                maxVideoWidth,
                maxVideoHeight)
        layoutParamsVideoView.setMargins(0, topPadding, 0, bottomPadding)
        layoutParams = layoutParamsVideoView
        val textView = findViewById<AppCompatTextView>(R.id.hc_text_url_preview_title)

        // A size of 0 keeps the layout's text size; any other value is applied in pixels.
        if (textSize != 0f)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        if (typeface != null)
            textView.typeface = typeface

        setOnClickListener(VideoClickListener(this))
        setOnLongClickListener(VideoLongClickListener(this))
    }

}
