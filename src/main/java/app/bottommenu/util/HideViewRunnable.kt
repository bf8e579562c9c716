/*
 * Runnable that hides a view by setting it GONE when run.
 */
package app.bottommenu.util

import android.view.View

internal class HideViewRunnable(
  private val view: View,
) : Runnable {

  override fun run() {
    view.visibility = View.GONE
  }
}
