/*
 * Configures a Coil request for one image view: the given color shows while loading, a fixed
 * drawable shows on error, and the result goes to a ResizeTarget wrapping the view.
 */
package app.bottommenu.util

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.AppCompatImageView
import com.synevik.library.R
import com.synevik.library.utils.image.coil.target.ResizeTarget
import coil.request.ImageRequest

internal class ImagePlaceholderConfig(
  private val view: AppCompatImageView,
  private val placeholder: ColorDrawable,
) : (ImageRequest.Builder) -> Unit {

  override fun invoke(builder: ImageRequest.Builder) {
    builder.placeholder(placeholder)
    builder.error(R.drawable.hc_image_placeholder)
    builder.target(ResizeTarget(view))
  }
}
