/*
 * Collects stateless helpers that take a Context or a value and return at once. withRetry is the
 * exception and suspends while it repeats a block.
 */
package common.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.bottommenu.util.getInitials
import app.resources.dimen2.ViewIds
import app.synevik.toast.CustomToast
import com.synevik.library.core.options.design.HCNotificationsTheme
import retrofit2.HttpException
import java.io.IOException
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Resource, colour, keyboard, toast and retry helpers of the chat library.
 */
object DialogUtils {

  /**
   * Rounds rather than truncates: 33 dp at a density of 2.625 is 86.625, which gives 87.
   */
  fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

  fun getColor(context: Context, @ColorRes color: Int) = ContextCompat.getColor(context, color)

  fun resolveColor(context: Context, @ColorRes color: Int) = getColor(context, color)

  /**
   * Resolves a theme attribute to the colour it holds.
   */
  fun resolveAttr(context: Context, attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    // Holds the colour only when the attribute resolves to a colour value; references are followed
    // because resolveRefs is true.
    return value.data
  }

  fun getDimenPixelSize(context: Context, @DimenRes dimen: Int) = context.resources.getDimensionPixelSize(dimen)

  fun dimenToPx(context: Context, @DimenRes dimen: Int) = getDimenPixelSize(context, dimen)

  /**
   * Black on light colours and white on dark ones, for text and icons drawn over [color].
   */
  fun getContrastColor(color: Int) = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE

  /**
   * The colour darkened by a fifth, for outlines drawn around it.
   */
  fun shadeColor(color: Int) = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)

  fun initialsOf(name: String?) = name.orEmpty().getInitials()

  fun hideKeyboard(context: Context) {
    // Does nothing unless the context is an Activity with a focused view.
    val view = (context as? Activity)?.currentFocus ?: return
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
  }

  /**
   * The MIME type that the file name's extension stands for, or null for an unknown extension.
   */
  fun findMimeType(path: String): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase(Locale.ROOT))

  /**
   * photo.JPG gives image/jpeg because the extension is lowercased first; a name without a dot or
   * with an unknown extension gets the generic binary type.
   */
  fun getMimeType(path: String) = findMimeType(path) ?: "application/octet-stream"

  /**
   * Network failures and server errors may pass on a second attempt; other errors will not.
   */
  fun isRetryable(e: Exception) = e is IOException || (e is HttpException && e.code() >= 500)

  fun isAuthError(e: Exception) = e is HttpException && e.code() == 401

  fun defaultNotificationsSettings() = HCNotificationsTheme.Builder().build()

  /**
   * Runs [block], repeating it up to [times] attempts in all while it fails with a retryable error.
   */
  suspend fun <T> withRetry(times: Int = 3, block: suspend () -> T): T {
    // Runs times - 1 guarded attempts and then one last unguarded one: with 3, the first two retry
    // on retryable errors and the third throws whatever it gets. A times of 1 or less makes a
    // single attempt.
    repeat(times - 1) {
      try {
        return block()
      } catch (e: Exception) {
        // Coroutine cancellation is not retryable, so it is rethrown at once; there is no pause
        // between attempts.
        if (!isRetryable(e)) throw e
      }
    }
    return block()
  }

  fun showMessage(
    context: Context,
    message: String,
    backgroundColor: Int? = null,
    textColor: Int? = null,
    duration: Int = Toast.LENGTH_SHORT,
  ) {
    CustomToast(context).apply {
      setText(message)
      this.duration = duration
      // Colours are applied only when given and only if the toast has a view.
      backgroundColor?.let { view?.background?.setTint(it) }
      textColor?.let { view?.findViewById<TextView>(ViewIds.custom_toast_text)?.setTextColor(it) }
    }.show()
  }
}
