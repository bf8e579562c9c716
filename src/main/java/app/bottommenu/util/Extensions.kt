package app.bottommenu.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import app.bottommenu.popup.BottomMenu
import coil.load
import coil.transform.CircleCropTransformation
import com.synevik.library.core.options.design.HCTheme
import common.util.DialogUtils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * gone, hide and hideView all set GONE through ViewUtils, not INVISIBLE.
 */
fun View.gone() = ViewUtils.gone(this)

fun View.hide() = ViewUtils.hide(this)

fun View.hideView() = ViewUtils.hide(this)

fun View.show() = ViewUtils.setVisible(this, true)

fun View.showView() = ViewUtils.setVisible(this, true)

/**
 * Unlike hide, the view keeps its place in the layout.
 */
fun View.invisible() {
  visibility = View.INVISIBLE
}

fun View.invisibleOrVisible(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Takes no clicks for a second, so a quick second tap does nothing; a later setOnClickListener
 * makes the view clickable again at once.
 */
fun View.preventDoubleClick() {
  // Turned off at once, and on again after 1000 ms by a runnable posted to the view.
  isClickable = false
  postDelayed({ isClickable = true }, 1000)
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.visibleIf(condition: Boolean) = ViewUtils.setVisible(this, condition)

val View.visible: Boolean
  get() = ViewUtils.isVisible(this)

fun View.isViewVisible() = ViewUtils.isVisible(this)

/**
 * Shows the view; a positive [duration] fades it in over that many milliseconds.
 */
fun View.visible(duration: Long = 0L) =
  if (duration > 0) ViewUtils.showAnimated(this, duration) else ViewUtils.setVisible(this, true)

fun View.fadeIn(duration: Long) = ViewUtils.showAnimated(this, duration)

/**
 * Without an argument, the fade takes the view animator's current duration.
 */
fun View.showAnimated(duration: Long = animate().duration) = ViewUtils.showAnimated(this, duration)

fun View.hideAnimated(duration: Long) = ViewUtils.hideAnimated(this, duration)

fun View.fadeOut(duration: Long = animate().duration) = ViewUtils.hideAnimated(this, duration)

fun View.resolveColor(@ColorRes color: Int) = ViewUtils.resolveColor(this, color)

fun ImageView.tintRes(@ColorRes color: Int) = setColorFilter(DialogUtils.getColor(context, color))

fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0) = ViewUtils.loadImage(this, url, placeholder)

fun Context.resolveColor(@ColorRes color: Int) = DialogUtils.getColor(this, color)

fun Context.color(@ColorRes color: Int) = DialogUtils.getColor(this, color)

fun Context.dimen(@DimenRes dimen: Int) = DialogUtils.getDimenPixelSize(this, dimen)

fun getDimenPixels(context: Context, @DimenRes dimen: Int) = DialogUtils.getDimenPixelSize(context, dimen)

fun Context.dpToPx(dp: Int) = DialogUtils.dpToPx(this, dp)

/**
 * Float result without rounding, e.g. 1.5f dp at density 2.0 gives 3.0f; dpToPx takes whole dp
 * through DialogUtils instead.
 */
fun Context.dpToPixels(dp: Float) = dp * resources.displayMetrics.density

fun Context.dp(value: Float) = dpToPixels(value)

fun Context.loadFont(@FontRes font: Int) = ResourcesCompat.getFont(this, font)

/**
 * Text and icon colour for use over this colour.
 */
fun Int.plain() = DialogUtils.getContrastColor(this)

/**
 * colorValue and tintColor give the same contrast colour as plain.
 */
fun Int.colorValue() = DialogUtils.getContrastColor(this)

fun Int.tintColor() = DialogUtils.getContrastColor(this)

/**
 * Parses "#RRGGBB" or "#AARRGGBB"; null when the text is no colour.
 */
fun String.convertToIntColor(): Int? = try {
  // parseColor throws on text it cannot read; that turns into null.
  Color.parseColor(this)
} catch (e: IllegalArgumentException) {
  null
}

/**
 * Upper-case first letters of the first two words, e.g. "john smith" gives "JS".
 */
fun String.getInitials() = trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
  .joinToString("") { it.first().uppercase() }

fun String.makeInitials() = getInitials()

/**
 * Marks a link opened from the chat as coming from it, unless the link already names its source.
 */
fun String.withReferrer(): String {
  val uri = Uri.parse(this)
  // Opaque links such as mailto, and links with a utm_source of their own, come back unchanged.
  if (!uri.isHierarchical || uri.getQueryParameter("utm_source") != null) return this
  // The parameter is appended after any query already there, e.g. a link ending in ?a=1 ends in
  // ?a=1&utm_source=HC_chat.
  return uri.buildUpon().appendQueryParameter("utm_source", "HC_chat").build().toString()
}

/**
 * Reads a server time, which carries no zone and is in UTC; 0 when the text does not fit [pattern].
 */
fun String.withoutLocalTime(pattern: String): Long = try {
  // Locale.ENGLISH keeps month and day names readable whatever the device language; a null parse
  // result also maps to 0.
  SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(this)?.time ?: 0L
} catch (e: java.text.ParseException) {
  0L
}

fun Long.formatDate() = ViewUtils.formatDate(this)

fun Long.formatTime() = ViewUtils.formatTime(this)

fun Long.isYesterday() = ViewUtils.isYesterday(this)

fun log(tag: String, message: String) = ViewUtils.log(tag, message)

fun logD(tag: String, message: String) = ViewUtils.logDebug(tag, message)

fun logInfo(tag: String, message: String) {
  Log.i(tag, message)
}

fun logError(tag: String, message: String) {
  Log.e(tag, message)
}

/**
 * Drops the given listener and every listener that has been collected.
 */
fun <T> MutableCollection<WeakReference<T>>.removeWeakListener(listener: T) =
  removeAll { it.get() == null || it.get() == listener }

fun <T> MutableCollection<WeakReference<T>>.removeSafely(listener: T) = removeWeakListener(listener)

fun copyToClipboard(context: Context, text: String, label: String?) {
  val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * A [width] by [height] bitmap filled with [backgroundColor], with [text] centred on it at
 * [textSize] sp.
 */
fun createPlaceholderBitmap(
  text: String,
  backgroundColor: Int,
  textColor: Int,
  width: Int,
  height: Int,
  cornerRadius: Float = 0f,
  textSize: Int = 16,
): Bitmap {
  // ARGB_8888 keeps the transparent corners that a positive cornerRadius leaves.
  val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
  canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, paint)
  paint.color = textColor
  // Sp become pixels through the system scaled density, whatever the context, e.g. 16 at 2.0 gives
  // 32 px.
  paint.textSize = textSize * Resources.getSystem().displayMetrics.scaledDensity
  paint.textAlign = Paint.Align.CENTER
  // ascent is negative, so subtracting half of descent plus ascent moves the baseline down until
  // the text's middle sits on the centre; e.g. ascent -30 and descent 8 put the baseline 11 px
  // below it.
  canvas.drawText(text, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
  return bitmap
}

/**
 * Square corners and 16 sp text.
 */
fun createDefaultPreview(text: String, backgroundColor: Int, textColor: Int, width: Int, height: Int) =
  createPlaceholderBitmap(text, backgroundColor, textColor, width, height)

/**
 * The round picture at [imageUrl]; the [initials] on a [defaultColor] disc stand in while it loads,
 * when it fails and when there is no picture.
 */
fun ImageView.loadAvatar(imageUrl: String?, initials: String, defaultColor: Int) {
  // The disc and its text are sized for a 40 dp avatar, whatever the ImageView's own size.
  val size = DialogUtils.dpToPx(context, 40)
  val placeholder = BitmapDrawable(resources,
    createPlaceholderBitmap(initials, defaultColor, DialogUtils.getContrastColor(defaultColor), size, size, size / 2f))
  // No URL means no request at all, only the initials.
  if (imageUrl == null) {
    setImageDrawable(placeholder)
    return
  }
  load(imageUrl) {
    placeholder(placeholder)
    error(placeholder)
    // Crops the loaded picture to a circle to match the disc.
    transformations(CircleCropTransformation())
  }
}

/**
 * Goes through the companion show, which also sets isShown.
 */
fun Context.showBottomMenu(config: BottomMenu.Config, theme: HCTheme, listener: BottomMenu.Listener) =
  BottomMenu.show(this, config, theme, listener)
