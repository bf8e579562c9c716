/*
 * Wraps an inflated floating button with a count badge that starts hidden. It shows and hides in
 * response to RecyclerView scrolling through a listener attached in bindRecyclerView.
 */
package com.synevik.library.utils.views.fab_down

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R.layout as AppLayouts
import app.resources.dimen2.ViewIds
import app.bottommenu.util.ViewUtils
import app.synevik.fabdown.FabVisibilityAnimator
import app.synevik.fabdown.ScrollVisibilityListener
import app.bottommenu.util.dp

class FabDownView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

  init {
    inflate(context, AppLayouts.layout_fab_down, this)

    // Hidden from the start; only the scroll listener brings it into view.
    ViewUtils.hide(this)
  }

  fun setIconColor(color: Int) {
    findViewById<AppCompatImageButton>(ViewIds.fab_button).setColorFilter(color)
  }

  /**
   * Clicks are forwarded to the inner button, so taps elsewhere on the layout do nothing.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    findViewById<AppCompatImageButton>(ViewIds.fab_button).setOnClickListener(l)
  }

  @JvmField
  var isExpanded: Boolean = false

  fun setVisible(value: Boolean) = Unit

  /**
   * Shows the button while the list is scrolled away from its newest messages.
   */
  fun attachTo(recyclerView: RecyclerView) = bindRecyclerView(this, recyclerView, null, 0)

  /**
   * Badge text shows the count and is visible only for values above zero, so 0 or a negative value
   * hides it.
   */
  var number: Int = 0
    set(value) {
      field = value

      findViewById<AppCompatTextView>(ViewIds.fab_batch).also {
        ViewUtils.setVisible(it, value > 0)

        it.text = value.toString()
      }
    }

  companion object {
    @JvmStatic
    fun bindRecyclerView(
        view: FabDownView,
        recyclerView: RecyclerView,
        callback: (() -> Unit)?,
        batch: Int
    ) {
      view.run {
        // Scroll distance of 100 dp, converted to pixels, is the threshold passed to
        // ScrollVisibilityListener.
        val threshold = context.dp(100f)
        val translator = FabVisibilityAnimator(this)
        val listener = ScrollVisibilityListener(threshold, translator)

        // Each call adds another listener, so binding the same list twice attaches two.
        recyclerView.addOnScrollListener(listener)
      }
    }
  }

}
