/*
 * Reserves a strip under every item and paints a centered row of page dots over the list. The dots
 * are recomputed on each draw from the adapter's item count and the first visible position.
 */
package app.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.atlobha.atlobha.R

/**
 * Draws one dot per page under a horizontal list, the dot of the page in view highlighted.
 */
class DotsIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val radius = 3 * density
    private val spacing = 12 * density
    private val indicatorHeight = 16 * density
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorPrimary) }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.pastel_gray) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets this bottom inset, so the dots drawn over the list fall in empty space
        // rather than on item content.
        outRect.bottom = indicatorHeight.toInt()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        // The cast requires a LinearLayoutManager; when nothing is visible the position is -1 and
        // no dot is highlighted.
        val active = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Centers the row: with 3 items, 24 px spacing and a 1080 px width, start is (1080 - 48) /
        // 2 = 516, giving dots at 516, 540 and 564.
        val start = (parent.width - spacing * (count - 1)) / 2f
        val y = parent.height - indicatorHeight / 2f
        for (page in 0 until count) {
            canvas.drawCircle(start + page * spacing, y, radius, if (page == active) activePaint else inactivePaint)
        }
    }
}
