/*
 * Shows services with name, description, price and image, keeps one row highlighted and reports
 * taps to the listener. onBindViewHolder fills each row from its ListAdapter item and compares the
 * shared selectedPosition with the row's position. It then sets the rounded background on a match
 * and clears it otherwise. A tap stores the row's position, redraws all rows so only that one
 * stays highlighted, and hands the tapped item to the listener.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.loadImage
import app.booking.response.ServicesResponse as ServiceModel
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_service_list.view.*

class ServiceListAdapter(private val listener: ServiceClickListener)
    : ListAdapter<ServiceModel, ServiceListAdapter.ServiceListViewHolder>(ServiceDiffCallback) {
    // Starts at 0, so the first service is highlighted before any tap.
    private var selectedPosition = 0

    inner class ServiceListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_service_list, parent, false)
        return ServiceListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceListViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            service_name.text = item.name
            service_desc.text = item.description
            // Price and currency text are joined with one space, for example a price of 150 gives
            // "150" followed by the app_currency string.
            service_price.text = "${item.price} ${context.getString(R.string.app_currency)}"
            center_image.loadImage(item.image, R.drawable.toolbar_logo)

            if(selectedPosition == holder.adapterPosition)
                center_container.setBackgroundResource(R.drawable.service_center_rounded_background)
            else
                center_container.background = null

            setOnClickListener {
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                listener.onServiceSelected(item)
            }
        }
    }

    private object ServiceDiffCallback : DiffUtil.ItemCallback<ServiceModel>() {
        override fun areItemsTheSame(oldItem: ServiceModel, newItem: ServiceModel) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ServiceModel, newItem: ServiceModel) =
            oldItem.id == newItem.id
    }
}
