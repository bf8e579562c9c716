/*
 * Chrome client that supplies the poster bitmap shown for video elements. It uses the platform
 * default when one exists; otherwise it decodes a play icon from the web view's resources.
 */
package app.ui.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.video.player.R.drawable as DrawableRes

class VideoWebChromeClient(private val webView: WebView) : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? {
        return if (super.getDefaultVideoPoster() == null) {
            try {
                val context = webView.context
                BitmapFactory.decodeResource(context.resources, DrawableRes.ic_vna_play_icon)
            } catch (error: Exception) {
                // Any exception during decoding yields null, the same result as having no poster
                // at all.
                null
            }
        } else {
            super.getDefaultVideoPoster()
        }
    }

}
