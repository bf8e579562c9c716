/*
 * Compares vehicle lists for ListAdapter: two items are the same row when their ids match, and
 * unchanged when old == new.
 */
package app.mycars.picker

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.vehicles.model.CarListResponse as Vehicle

object CarDiffCallback : DiffUtil.ItemCallback<Vehicle>() {

    override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean = oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean = oldItem == newItem
}
