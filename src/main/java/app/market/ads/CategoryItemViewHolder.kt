package app.market.ads

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        // Click handler for a category item; forwards the click to the listener.
        @JvmStatic
        fun onItemClicked(onCategoryClickedListener: CategoryClickListener, view: View) {
            onCategoryClickedListener.onCategoryClicked()
        }
    }
}
