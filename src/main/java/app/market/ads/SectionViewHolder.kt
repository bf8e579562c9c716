package app.market.ads

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a section row view and adds no behaviour of its own.
 */
class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
