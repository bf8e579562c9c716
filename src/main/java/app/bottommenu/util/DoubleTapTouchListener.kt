package app.bottommenu.util

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that focuses on a quick tap or when a move goes below the view.
 * It never consumes the touch event.
 */
internal class DoubleTapTouchListener(
  private val view: View,
  private val focusHandler: FocusRequester,
) : View.OnTouchListener {

  private var lastDownTime: Long = 0

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // The time of the press is saved so the release can measure how long the tap lasted.
        lastDownTime = System.currentTimeMillis()
      }
      MotionEvent.ACTION_UP ->
        if (lastDownTime + 400 > System.currentTimeMillis()) {
          focusHandler.focusView(v)
          view.performClick()
        }
      MotionEvent.ACTION_MOVE ->
        if (event.y > view.bottom) {
          focusHandler.focusView(v)
        }
    }
    // False lets other handlers still receive the event.
    return false
  }
}
