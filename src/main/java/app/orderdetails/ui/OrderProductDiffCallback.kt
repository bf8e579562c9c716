/*
 * Gives ListAdapter its rules for matching OrderProduct entries when an old list is diffed against
 * a newly submitted one; OrderProductsAdapter passes this single object.
 */
package app.orderdetails.ui

import androidx.recyclerview.widget.DiffUtil
import app.order.model.OrderProduct

object OrderProductDiffCallback : DiffUtil.ItemCallback<OrderProduct>() {
    override fun areItemsTheSame(oldItem: OrderProduct, newItem: OrderProduct): Boolean {
        return  oldItem == newItem}
    override fun areContentsTheSame(oldItem: OrderProduct, newItem: OrderProduct): Boolean {
        return oldItem.id == newItem.id}

}
