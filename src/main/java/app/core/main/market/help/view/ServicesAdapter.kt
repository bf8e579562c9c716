/*
 * Lists services with one highlighted; a tap moves the highlight, redraws every row and reports
 * the tapped item to the listener.
 */
package app.core.main.market.help.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.model.ServiceItem
import com.atlobha.atlobha.R

/**
 * The roadside-help services to pick from; the first one starts selected, as the screen assumes.
 */
class ServicesAdapter(private val listener: ServiceSelectListener) :
    RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder>() {

    interface ServiceSelectListener {
        fun onServiceSelected(service: ServiceItem)
    }

    private var items = listOf<ServiceItem>()
    /**
     * Index of the highlighted row; setItems puts it back to 0 without calling the listener.
     */
    private var selectedPosition = 0

    fun setItems(services: List<ServiceItem>) {
        items = services
        selectedPosition = 0
        notifyDataSetChanged()
    }

    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_help_service, parent, false)
        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.run {
            findViewById<TextView>(R.id.service_name_tv).text = item.name
            // Compares against adapterPosition rather than position, the same value the click
            // handler stores.
            if (selectedPosition == holder.adapterPosition)
                setBackgroundResource(R.drawable.service_center_rounded_background)
            else
                background = null
            // The listener is set on every bind, so a recycled view always reports the item it was
            // last bound to.
            setOnClickListener {
                selectedPosition = holder.adapterPosition
                // Rebinding every row clears the old highlight background as well as drawing the
                // new one.
                notifyDataSetChanged()
                listener.onServiceSelected(item)
            }
        }
    }
}
