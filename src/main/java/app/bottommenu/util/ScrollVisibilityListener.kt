/*
 * Shows or hides an indicator while a RecyclerView scrolls, depending on the gap between the first
 * attached child's bottom and the list's padded bottom.
 */
package app.bottommenu.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.util.DialogUtils

/**
 * Scroll listener. It allows to change indicator visibility on scroll.
 */
class ScrollVisibilityListener(
  private val recyclerView: RecyclerView,
  private val enabled: Boolean,
  private val indicator: View,
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
    if (!enabled) {
      return
    }
    val manager = recyclerView.layoutManager as LinearLayoutManager
    val firstItem = manager.getChildAt(0)
    if (firstItem != null) {
      val top = firstItem.bottom
      val indicatorHeight = DialogUtils.dpToPx(indicator.context, 26)
      // The gap is measured in units of 26dp; a 13dp gap gives exactly 0.5, which hides the
      // indicator.
      val percentage = (view.bottom - view.paddingBottom - top).toFloat() / indicatorHeight
      ViewUtils.setVisible(indicator, percentage > 0.5f)
    }
  }
}
