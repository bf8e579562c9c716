/*
 * Lets a ListAdapter match vehicles by id across list updates and redraw a row only when equals
 * reports changed contents.
 */
package app.carlist.sheet

import androidx.recyclerview.widget.DiffUtil
import app.vehicles.model.CarListResponse as Vehicle

object CarDiffCallback : DiffUtil.ItemCallback<Vehicle>() {
    override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle): Boolean {
        return oldItem == newItem
    }
}
