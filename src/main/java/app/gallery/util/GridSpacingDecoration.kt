/*
 * Pads each grid cell so columns share the spacing evenly, working from the item's column as given
 * by its adapter position.
 */
package app.gallery.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    val spanCount: Int,
    val spacing: Int,
    val reverse: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // Split the spacing between neighbouring columns so every cell gets the same width
        if (reverse) {
            // Reverse with spanCount 3 and spacing 12: left/right are 12/4, 8/8, 4/12, so outer
            // edges get full spacing and every inner gap is 12.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Otherwise 0/8, 4/4, 8/0: outer edges get none and the first row gets no top.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
