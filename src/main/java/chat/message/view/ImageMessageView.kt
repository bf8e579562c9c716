/*
 * Builds a fixed-width chat element that shows an image loaded from a URL, with vertical margins
 * chosen by the spacing flags. It wires tap and long-press listeners that read back its message
 * and URL.
 */
package chat.message.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.synevik.library.R
import com.synevik.library.utils.views.messages.HCMessageView
import app.bottommenu.util.dimen
import app.bottommenu.util.loadImage

internal class ImageMessageView(
        context: Context,
        val imageUrl: String,
        val topSpaced: Boolean,
        val bottomSpaced: Boolean,
        val message: HCMessageView.TextHolder?
) : FrameLayout(context) {

    init {
        inflate(context, R.layout.layout_hc_msg_image, this)
        findViewById<AppCompatImageView>(R.id.hc_image).loadImage(imageUrl)

        val maxImageWidth = context.dimen(R.dimen.hc_max_message_elements_wight)
        // The top margin is never zero: a spaced item gets the full default text space and any
        // other item half of it, while the bottom gets the full space or nothing.
        val topPadding = context.dimen(if (topSpaced) R.dimen.hc_default_text_space else R.dimen.hc_half_default_text_space)
        val bottomPadding = if (bottomSpaced) context.dimen(R.dimen.hc_default_text_space) else 0
        val layoutParamsImage = LinearLayout.LayoutParams(
                maxImageWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsImage.setMargins(0, topPadding, 0, bottomPadding)
        layoutParams = layoutParamsImage
        setOnClickListener(ImageClickListener(this))
        setOnLongClickListener(ImageLongClickListener(this))
    }


}
