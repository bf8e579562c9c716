/*
 * Tells ListAdapter how to compare two category lists. Rows count as the same item when their ids
 * match, and a matched row is redrawn only when the two objects are not equal.
 */
package app.category

import androidx.recyclerview.widget.DiffUtil
import app.home.market.model.MarketCategoriesResponse as MarketCategory

object CategoryDiffCallback : DiffUtil.ItemCallback<MarketCategory>() {

    override fun areContentsTheSame(oldItem: MarketCategory, newItem: MarketCategory): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: MarketCategory, newItem: MarketCategory): Boolean {
        return oldItem.id == newItem.id
    }
}
