/*
 * Draws a line between the items of a RecyclerView that uses a LinearLayoutManager. getItemOffsets
 * reserves one divider's thickness before every item except adapter position 0, and records the
 * layout orientation. onDraw reads that orientation, then paints the drawable after each visible
 * child except the last one. A child is skipped when skipFilter returns true for its adapter
 * position, and tintColor, when set, is applied with SRC_IN before drawing.
 */
package decoration

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    var divider: Drawable,
    val insetStart: Int,
    val insetEnd: Int,
    var tintColor: Int?,
    var skipFilter: SkipPredicate?,
) : RecyclerView.ItemDecoration() {

    /**
     * Written by getItemOffsets and read by onDraw, so drawing follows the last measured layout.
     * Until the first offset pass it stays 0, which equals LinearLayoutManager.HORIZONTAL.
     */
    var orientation = 0

    interface SkipPredicate {
        fun shouldSkip(position: Int): Boolean
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        lp.viewAdapterPosition

        // The Rect may already hold values, so it is cleared first; any return below then leaves a
        // zero offset.
        outRect.set(0, 0, 0, 0)

        val position = parent.getChildAdapterPosition(view)
        // The first item gets no gap, so every reserved gap sits between two items.
        if (position == 0) return

        val lm = parent.layoutManager as LinearLayoutManager
        orientation = lm.orientation

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                outRect.left = divider.intrinsicWidth
            }
            LinearLayoutManager.VERTICAL -> {
                outRect.top = divider.intrinsicHeight
            }
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (orientation) {

            LinearLayoutManager.HORIZONTAL -> {
                val top = parent.paddingTop
                val bottom = parent.height - parent.paddingBottom

                tintColor?.let {
                    divider.colorFilter =
                        PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
                }

                // Subtracting one leaves out the last visible child, so no line is drawn after it;
                // with zero or one child the loop does not run.
                val childCount = parent.childCount - 1

                for (i in 0 until childCount) {

                    // Skips only when a predicate exists and returns true; with no predicate
                    // every divider is drawn.
                    if (skipFilter?.shouldSkip(parent.getChildAdapterPosition(parent.getChildAt(i))) == true) continue

                    val child = parent.getChildAt(i)
                    val params = child.layoutParams as RecyclerView.LayoutParams

                    val left =
                        child.right + insetStart + params.rightMargin

                    // Here both insets add to the drawn width. Example: child.right 100,
                    // insetStart 8, rightMargin 0 gives left 108; insetEnd 4 and intrinsicWidth 2
                    // then give right 114.
                    val right =
                        left + insetEnd + divider.intrinsicWidth

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }

            LinearLayoutManager.VERTICAL -> {
                val left = parent.paddingLeft + insetStart
                val right =
                    parent.width - parent.paddingRight - insetEnd

                tintColor?.let {
                    divider.colorFilter =
                        PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
                }

                val childCount = parent.childCount - 1

                for (i in 0 until childCount) {

                    val child = parent.getChildAt(i)
                    val pos = parent.getChildAdapterPosition(child)

                    if (skipFilter?.shouldSkip(pos) == true) continue

                    val params = child.layoutParams as RecyclerView.LayoutParams

                    // The line starts just below the child's bottom margin and is exactly
                    // intrinsicHeight tall, the same height getItemOffsets reserved above the next
                    // item.
                    val top =
                        child.bottom + params.bottomMargin

                    val bottom =
                        top + divider.intrinsicHeight

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        }
    }
}
