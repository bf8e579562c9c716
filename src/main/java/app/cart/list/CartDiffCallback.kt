/*
 * Tells the list adapter that rows with the same id are one item, redrawn only when equals reports
 * a change.
 */
package app.cart.list

import androidx.recyclerview.widget.DiffUtil
import app.cart.data.LocalCartModel

object CartDiffCallback : DiffUtil.ItemCallback<LocalCartModel>() {
    override fun areItemsTheSame(oldItem: LocalCartModel, newItem: LocalCartModel) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LocalCartModel, newItem: LocalCartModel) =
        oldItem == newItem
}
