/*
 * Tells the paged orders list how to compare rows: items match on full equality, and contents
 * match on id.
 */
package app.client.core.myorders.view

import androidx.recyclerview.widget.DiffUtil
import app.client.core.myorders.model.MyOrdersResponse

object MyOrdersDiffCallback : DiffUtil.ItemCallback<MyOrdersResponse>() {
    override fun areItemsTheSame(oldItem: MyOrdersResponse, newItem: MyOrdersResponse): Boolean {
        // Data-class equality checks every property, so any changed field counts as a different
        // item.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MyOrdersResponse, newItem: MyOrdersResponse): Boolean {
        return oldItem.id == newItem.id
    }
}
