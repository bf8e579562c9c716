/*
 * Tells RecyclerView's list diffing which subcategory products are the same item and whether their
 * shown content has changed.
 */
package app.subcategory.ui

import androidx.recyclerview.widget.DiffUtil
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse

object SubcategoryDiffCallback : DiffUtil.ItemCallback<SubcategoryProductsResponse>() {

    /**
     * Matching ids mean the same product, so a changed price becomes an in-place update rather
     * than a removal and an insertion.
     */
    override fun areItemsTheSame(oldItem: SubcategoryProductsResponse, newItem: SubcategoryProductsResponse): Boolean =
        oldItem.id == newItem.id

    /**
     * Relies on the item's equals, so contents count as unchanged only when equals returns true.
     */
    override fun areContentsTheSame(
        oldItem: SubcategoryProductsResponse,
        newItem: SubcategoryProductsResponse,
    ): Boolean =
        oldItem == newItem
}
