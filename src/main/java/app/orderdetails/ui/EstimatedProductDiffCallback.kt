/*
 * Gives ListAdapter its rules for matching OrderPart entries when an old list is diffed against a
 * newly submitted one; ProductDetailsAdapter and CarOrderProductsAdapter both pass this single
 * object.
 */
package app.orderdetails.ui

import androidx.recyclerview.widget.DiffUtil
import app.order.model.OrderPart

object EstimatedProductDiffCallback : DiffUtil.ItemCallback<OrderPart>() {
    override fun areItemsTheSame(oldItem: OrderPart, newItem: OrderPart): Boolean {
        return  oldItem == newItem}
    override fun areContentsTheSame(oldItem: OrderPart, newItem: OrderPart): Boolean {
        return oldItem.id == newItem.id}

}
