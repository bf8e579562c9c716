package app.bottommenu.image.coil.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import kotlin.math.max
import coil.bitmap.BitmapPool
import coil.size.PixelSize
import coil.size.Size
import coil.transform.Transformation

/**
 * A transformation that crops an image using a fill strategy:
 * * The image's aspect ratio is preserved.
 * * One dimension of the image will be equal to the given dimension.
 * * The other dimension of the image will be greater than or equal to the given dimension.
 *
 * @param cropType Defines crop areas of the image.
 */
internal class CropTransformation @JvmOverloads constructor(
  private val cropType: CropType = CropType.CENTER,
) : Transformation {

  /**
   * The cache key includes the crop type, so results cropped at different positions are never
   * mixed.
   */
  override fun key(): String {
    return "${CropTransformation::class.java.name}-$cropType"
  }

  override suspend fun transform(
    pool: BitmapPool,
    input: Bitmap,
    size: Size,
  ): Bitmap {
    val outWidth: Int
    val outHeight: Int

    // Without concrete pixel dimensions, the output keeps the input size.
    if (size is PixelSize) {
      outWidth = size.width
      outHeight = size.height
    } else {
      outWidth = input.width
      outHeight = input.height
    }

    // A bitmap with no known config is drawn into an ARGB_8888 output.
    val config = input.config ?: Bitmap.Config.ARGB_8888
    val output = pool.get(outWidth, outHeight, config)
    output.setHasAlpha(true)

    val scaleX = outWidth / input.width.toFloat()
    val scaleY = outHeight / input.height.toFloat()
    // The larger scale makes the image fill both dimensions; a 100x50 input into 50x50 gives scale
    // 1, drawn 100x50 with left -25.
    val scale = max(scaleX, scaleY)

    val width = scale * input.width
    val height = scale * input.height
    val left = (outWidth - width) / 2
    val top = when (cropType) {
      CropType.TOP -> 0f
      CropType.CENTER -> (outHeight - height) / 2
      // The bottom is aligned by placing the top edge at a negative offset whenever the scaled
      // image is taller than the output.
      CropType.BOTTOM -> outHeight - height
    }
    val destination = RectF(left, top, left + width, top + height)

    val canvas = Canvas(output)
    canvas.drawBitmap(input, null, destination, null)

    // The input goes back to the pool after drawing and must not be used afterward.
    pool.put(input)

    return output
  }

  enum class CropType {
    TOP,
    CENTER,
    BOTTOM
  }
}
