/*
 * Adds top and/or bottom spacing to each item, with sizes taken from MessageDataSource by adapter
 * position; the two flags choose which edges are set, and an edge whose flag is off is not changed
 * here.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeItemDecoration(
    val listener: MessageDataSource,
    val top: Boolean,
    val bottom: Boolean,
) : RecyclerView.ItemDecoration() {

    interface MessageDataSource {
        fun getTopOffset(position: Int): Int
        fun getBottomOffset(position: Int): Int
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        if (top) {
            outRect.top = listener.getTopOffset(position)
        }

        if (bottom) {
            outRect.bottom = listener.getBottomOffset(position)
        }
    }
}
