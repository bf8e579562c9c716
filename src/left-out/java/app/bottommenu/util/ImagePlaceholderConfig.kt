package app.bottommenu.util

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.AppCompatImageView
import com.synevik.library.R
import com.synevik.library.utils.image.coil.target.ResizeTarget
import n.u.h.a_2

/**
 * Coil request setup: a color placeholder and a drawable fallback, with results delivered into the
 * view through ResizeTarget.
 */
internal class ImagePlaceholderConfig(
  private val view: AppCompatImageView,
  private val placeholder: ColorDrawable,
) : (a_2) -> Unit {

  /**
   * Each field is overwritten on every call, so the builder's earlier values are discarded.
   */
  override fun invoke(builder: a_2) {
    builder.A = placeholder
    builder.z = 0
    builder.B = R.drawable.hc_image_placeholder
    builder.C = null
    builder.d = ResizeTarget(view)
    builder.F = null
    builder.G = null
    builder.H = null
  }
}
