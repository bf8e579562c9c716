/*
 * A stateless toolbox except for is24HourFormat, which formatTime reads on each call. Visibility
 * helpers settle on VISIBLE or GONE, and the animated pair cancel or chain ViewPropertyAnimator
 * runs. Date helpers pair a UTC server format with display formats in the device locale.
 */
package app.bottommenu.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil.load
import common.util.DialogUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * View, date and logging helpers shared by the chat library and the app.
 */
object ViewUtils {

  /**
   * Set from the device settings when the SDK starts; decides the clock format of message times.
   */
  @JvmField
  var is24HourFormat: Boolean = true

  @JvmStatic
  fun log(tag: String, message: String) {
    Log.d(tag, message)
  }

  fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
  }

  /**
   * No locking, so use it only for values first read on one thread.
   */
  fun <T> lazyFast(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

  fun isVisible(view: View) = view.visibility == View.VISIBLE

  fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
  }

  fun gone(view: View) = setVisible(view, false)

  fun hide(view: View) = setVisible(view, false)

  /**
   * Inverted: a true condition hides the view.
   */
  fun goneIf(view: View, condition: Boolean) = setVisible(view, !condition)

  fun prepareForShow(view: View) = setVisible(view, true)

  fun prepareForHide(view: View) = setVisible(view, false)

  /**
   * Fades the view out, then removes it from the layout.
   */
  fun hideAnimated(view: View, duration: Long) {
    // The end action runs only if the fade completes; a showAnimated in between cancels it, so the
    // view stays shown.
    view.animate().alpha(0f).setDuration(duration).withEndAction(HideViewRunnable(view))
  }

  /**
   * Makes the view visible at zero alpha and fades it in.
   */
  fun showAnimated(view: View, duration: Long) {
    // Cancels any fade still running, including a hide whose end action would otherwise fire
    // later.
    view.animate().cancel()
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(duration)
  }

  fun resolveColor(view: View, @ColorRes color: Int) = DialogUtils.getColor(view.context, color)

  fun childAtOrNull(group: ViewGroup, index: Int): View? = group.getChildAt(index)

  fun <T> getOrNull(list: List<T>, index: Int): T? = list.getOrNull(index)

  fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0) {
    view.load(url) {
      // 0 means no placeholder and no error image are set.
      if (placeholder != 0) {
        placeholder(placeholder)
        error(placeholder)
      }
    }
  }

  fun loadImageWithPlaceholder(view: ImageView, url: String?, @DrawableRes placeholder: Int) =
    loadImage(view, url, placeholder)

  /**
   * Opens the point in a maps app.
   */
  fun openMap(context: Context, latitude: Double, longitude: Double) {
    // startActivity throws ActivityNotFoundException when no app handles geo URIs.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")))
  }

  fun dialPhone(context: Context, phone: String) {
    // ACTION_DIAL only fills in the dialler; no call starts and no call permission is needed.
    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
  }

  fun toMap(vararg pairs: Pair<String, String>): Map<String, String> = mapOf(*pairs)

  /**
   * Server timestamp of a message sent from this device, in UTC.
   */
  fun formatTimestamp(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
    .format(millis)

  fun parseDate(date: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long = date.withoutLocalTime(pattern)

  fun formatDate(millis: Long): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(millis)

  fun toDetailedStrDate(millis: Long): String = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(millis)

  /**
   * e.g. a quarter past one in the afternoon shows as 13:15 or 1:15 PM, with the AM/PM text in the
   * device language.
   */
  fun formatTime(millis: Long): String =
    SimpleDateFormat(if (is24HourFormat) "HH:mm" else "h:mm a", Locale.getDefault()).format(millis)

  fun toTimeString(millis: Long) = formatTime(millis)

  /**
   * Gives the time only, no date.
   */
  fun formatDateTime(millis: Long) = formatTime(millis)

  /**
   * One day later falls on today exactly when millis fell on the day before today, in local time.
   */
  fun isYesterday(millis: Long) = DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS)

  /**
   * Whether both times fall in the same minute.
   */
  fun isSameTime(first: Long, second: Long?) =
    second != null && first / DateUtils.MINUTE_IN_MILLIS == second / DateUtils.MINUTE_IN_MILLIS

  fun compareTimes(first: Long, second: Long) = first.compareTo(second)
}
