package app.bottommenu.util

import android.view.View
import common.util.DialogUtils

/**
 * Class to focus a view.
 */
internal class FocusRequester(
  private val view: View?,
  private val onFocused: (() -> Unit)?,
) : (View) -> Unit {

  /**
   * Lets the requester act as a view callback, with the received view serving as the fallback
   * target.
   */
  override fun invoke(parentView: View) {
    focusView(parentView)
  }

  /**
   * Focuses the given view.
   * If child view defined then it will be focused instead of parent view.
   */
  fun focusView(parentView: View) {
    DialogUtils.hideKeyboard(parentView.context)
    // With no explicit child view, the parent view itself is focused.
    val viewToFocus = view ?: parentView
    viewToFocus.apply {
      // The view is made focusable first, since requestFocus fails on a view that cannot take
      // focus.
      isFocusable = true
      isClickable = true
      isFocusableInTouchMode = true
      requestFocus()
    }
    onFocused?.invoke()
  }
}
