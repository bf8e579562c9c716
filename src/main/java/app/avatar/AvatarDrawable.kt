/*
 * Renders a circular avatar of `options.size` pixels by composing everything onto a private bitmap
 * made once in `init`, then copying that bitmap onto the target canvas at the bounds' top-left
 * corner. `init` clamps border width and padding to half the size, builds the paints and lays out
 * the text with StaticLayout, so `draw` can center it. Each `draw` call picks the content. A
 * BitmapDrawable becomes a thumbnail drawn from the corner, any other Drawable is rendered to a
 * scaled square and centered, and the text is used when there is no image. It then adds the
 * highlight according to VolumetricType and strokes the gradient border last.
 */
package app.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * Round avatar [Drawable]: draws the given [Drawable] or, when there is none, the text,
 * with an optional highlight and a gradient border.
 */
class AvatarDrawable(options: Options) : Drawable() {

	private val size: Int
	private val textSize: Float
	private val borderWidth: Int
	private val backgroundColor: Int
	private val textColor: Int
	private val borderColor: Int
	private val gradientEndColor: Int?
	private val gradientAngle: Int
	private val drawable: Drawable?
	private val drawableScale: Float
	private val volumetricType: VolumetricType
	private val typeface: Typeface?
	private val text: CharSequence?
	private val padding: Int

	private var textWidth = 0.0f
	private var textHeight = 0.0f
	private var textOffsetX = 0.0f
	private var radius: Float
	private var center: Float
	private var innerRadius: Float
	private var textPaint: TextPaint
	private var circlePaint: Paint
	private val highlightPaint: Paint
	private val borderPaint: Paint
	private val overlayPaint: Paint

	private lateinit var bitmap: Bitmap
	private lateinit var canvas: Canvas
	private var textLayout: StaticLayout? = null

	/**
	 * Decides when the highlight gradient is drawn over the circle; see the check in `draw`.
	 */
	enum class VolumetricType(val value: Int) {
		NONE(-1),
		ALL(0),
		DRAWABLE(1),
		PLACEHOLDER(2);

		companion object DEFAULT
	}

	init {
		text = options.text

		val half = options.size / 2
		// Clamped to half the size so the border never exceeds the radius; e.g. size 100 with
		// borderWidth 80 gives 50.
		borderWidth = if(options.borderWidth > half) half else options.borderWidth
		padding = if(options.padding > half) half else options.padding

		size = options.size
		textSize = options.textSize
		backgroundColor = options.backgroundColor
		textColor = options.textColor
		borderColor = options.borderColor
		gradientEndColor = options.gradientEndColor
		gradientAngle = options.gradientAngle
		drawable = options.drawable
		drawableScale = options.drawableScale
		volumetricType = options.type
		typeface = options.typeface

		textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).also {
			it.textSize = textSize
			it.color = textColor
			if (typeface != null) it.typeface = typeface
			// SRC_ATOP draws glyphs only where the bitmap already has pixels, so text stays inside
			// the background circle drawn first in `draw`.
			it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
		}
		TextPaint(TextPaint.ANTI_ALIAS_FLAG).also {
			it.textSize = textSize
			it.color = textColor
			if(typeface != null) it.typeface = typeface
			it.style = Paint.Style.FILL
			it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
		}

		circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
			it.color = backgroundColor
			it.isAntiAlias = true
			it.style = Paint.Style.FILL
		}

		// Vertical gradient from fully transparent near the bottom (94% of size) up to white at
		// 102/255 alpha at the top, lightening the upper part of the circle.
		val highlightShader = LinearGradient(0.0f, size * 0.94f, 0.0f, 0.0f, 0, Color.argb(102, 255, 255, 255), Shader.TileMode.CLAMP)
		highlightPaint = Paint().also {
			it.isAntiAlias = true
			it.shader = highlightShader
		}

		borderPaint = Paint().also {
			it.isAntiAlias = true
			it.style = Paint.Style.STROKE
			it.strokeWidth = borderWidth.toFloat()
			// Without a gradientEndColor both stops are borderColor, giving a solid border.
			it.shader = createGradient(borderColor, gradientEndColor ?: borderColor)
		}

		Paint().also {
			it.isAntiAlias = true
			it.style = Paint.Style.STROKE
			it.strokeWidth = borderWidth.toFloat() * 2.0f
			it.shader = createGradient(Color.TRANSPARENT, Color.GREEN)
		}

		overlayPaint = Paint().also {
			it.color = Color.WHITE
			// SRC_ATOP clips drawn images to the circle already on the bitmap, keeping them round.
			it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
			it.style = Paint.Style.FILL_AND_STROKE
		}

		// The size must be positive, since createBitmap rejects a zero width, which is the Options
		// default.
		bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
		canvas = Canvas(bitmap)
		// yes technically the same value; but it is ok...
		radius = size / 2.0f
		center = size / 2.0f
		// The inner circle shrinks by padding and 90% of the border width, so it slips slightly
		// under the stroke; e.g. size 100, padding 4, border 10 gives 50 - 4 - 9 = 37.
		innerRadius = size / 2.0f - padding - borderWidth * 0.9f

		textLayout = if(text != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				StaticLayout.Builder.obtain(text, 0, text.length, textPaint, (center * 2).toInt())
					.setAlignment(Layout.Alignment.ALIGN_CENTER)
					.setLineSpacing(1f, 1f)
					.setIncludePad(false)
					.build()
			else StaticLayout(text, textPaint, (center * 2).toInt(), Layout.Alignment.ALIGN_CENTER, 1f, 1.0f, false)
		} else null

		// Only the first line's offset and width are kept, while the height spans all lines, so
		// vertical centering uses the whole text block.
		if(textLayout != null && textLayout!!.lineCount > 0) {
			textOffsetX = textLayout!!.getLineLeft(0)
			textWidth = textLayout!!.getLineWidth(0)
			textHeight = textLayout!!.getLineBottom(textLayout!!.lineCount - 1).toFloat()
		}
	}

	/**
	 * Puts the gradient ends on a diameter at `gradientAngle` degrees through the center, clamped
	 * to the square; angle 0 gives (0, half) to (size, half), left to right, and 90 gives (half,
	 * 0) to (half, size), top to bottom since y grows downward.
	 */
	private fun createGradient(gradientStart: Int, gradientEnd: Int): LinearGradient {
		val gradientRad = Math.toRadians(gradientAngle.toDouble())
		val fsize = size.toDouble()
		val half = fsize / 2.0
		val sx0 = Math.max(0.0, Math.min(fsize, half - Math.cos(gradientRad) * half)).toFloat()
		val sy0 = Math.min(fsize, Math.max(0.0, half - Math.sin(gradientRad) * half)).toFloat()
		val sx1 = Math.max(0.0, Math.min(fsize, Math.cos(gradientRad) * half + half)).toFloat()
		val sy1 = Math.min(fsize, Math.max(0.0, Math.sin(gradientRad) * half + half)).toFloat()

		val colors = intArrayOf(gradientStart, gradientEnd)
		return LinearGradient(sx0, sy0, sx1, sy1, colors, null, Shader.TileMode.CLAMP)
	}

	override fun draw(canvas: Canvas) {
		canvas.save()

		val bounds = bounds
		// Only moves the origin; the composed bitmap keeps its own size and is not scaled to the
		// bounds.
		canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

		val image: Bitmap?
		// true when the image is drawn centered instead of from the top-left corner
		var isBitmap: Boolean
		when(drawable) {
			is BitmapDrawable -> {
				// extractThumbnail center-crops and scales the bitmap to a square of `size -
				// padding`.
				image = ThumbnailUtils.extractThumbnail(drawable.bitmap, size - padding, size - padding)
				isBitmap = false
			}
			is Drawable -> {
				// E.g. size 100 with the default scale 0.5 gives a 50 px square; a result of 0 or
				// less yields no image, so the text is drawn instead.
				val actualDrawableSize = (size * drawableScale).toInt()
				image = if(actualDrawableSize > 0) {
					Bitmap.createBitmap(actualDrawableSize, actualDrawableSize, Bitmap.Config.ARGB_8888).also {
						ref@ drawable.run {
							// This sets the bounds on the drawable passed in through Options.
							setBounds(0, 0, actualDrawableSize, actualDrawableSize)
							drawable.draw(Canvas(it))
						}
					}
				} else null
				isBitmap = true
			}
			else -> {
				image = null
				isBitmap = false
			}
		}

		// Everything is composed on the internal bitmap, which is then drawn onto the target canvas

		// Draw inner circle
		this.canvas.drawCircle(center, center, innerRadius, circlePaint)

		when {
			// Draw text
			image == null && textLayout != null -> this.canvas.run {
				save()
				// ALIGN_CENTER already shifts the line by textOffsetX inside the layout, so it is
				// subtracted; e.g. size 100, textWidth 30, offset 35 gives x = 35 - 35 = 0,
				// leaving the line at 35..65.
				translate((size - textWidth) / 2.0f - textOffsetX,(size - textHeight) / 2.0f)
				textLayout?.draw(this)
				restore()
			}
			// Draw image
			image != null -> when {
				// Centered: for size 100 and a 50 px image it lands at (25, 25).
				isBitmap -> this.canvas.drawBitmap(image, ((size - image.width) / 2f), ((size - image.height) / 2f), overlayPaint)
				else -> this.canvas.drawBitmap(image, Matrix(), overlayPaint)
			}
			else -> {}
		}

		// Coloring volumetric background
		val anyImageExists = image != null
		// NONE never highlights, ALL always, DRAWABLE only when an image exists, PLACEHOLDER only
		// when there is none.
		if(volumetricType != VolumetricType.NONE && (volumetricType != VolumetricType.DRAWABLE || anyImageExists) &&
			(volumetricType != VolumetricType.PLACEHOLDER || !anyImageExists))
			this.canvas.drawCircle(center, center, innerRadius, highlightPaint)

		// Draw border
		when {
			// A stroke is centered on its path, so radius minus half the width keeps the whole
			// border inside the bitmap.
			borderWidth > 0 -> this.canvas.drawCircle(center, center, radius - borderWidth / 2.0f, borderPaint)
			else -> {}
		}

		canvas.drawBitmap(bitmap, Matrix(), null)
		canvas.restore()
	}

	override fun setAlpha(alpha: Int) {}
	override fun setColorFilter(colorFilter: ColorFilter?) {}
	/**
	 * Reported as translucent because the corners outside the circle stay transparent.
	 */
	override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

	/**
	 * Read once by the constructor; changing these fields later does not affect an existing
	 * drawable.
	 */
	class Options {
		var text: CharSequence? = "?"
		var size = 0
		var textSize = 0f
		var textColor = Color.WHITE
		var backgroundColor = Color.BLACK
		var gradientEndColor: Int? = null
		var gradientAngle = 0
		var borderWidth = 0
		var borderColor = Color.BLACK
		var drawable: Drawable? = null
		var padding = 0
		var typeface: Typeface? = null
		var drawableScale: Float = 0.5f
		var type = VolumetricType.ALL
	}

}
