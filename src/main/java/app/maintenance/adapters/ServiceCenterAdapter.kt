/*
 * Shows service centers with name, store name, phone and soonest bookable slot, keeps one row
 * highlighted and reports taps to the listener. onBindViewHolder fills rows from ListAdapter items
 * and compares the shared selectedPosition with each row's position. The matching row gets the
 * rounded background and the others get none. Tapping the row selects its center, and tapping
 * another_slot_tv also asks the listener for a slot picker. Either tap stores the row's position
 * and redraws all rows so the highlight moves.
 */
package app.maintenance.adapters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.formatDate
import app.bottommenu.util.formatTime
import app.bottommenu.util.ViewUtils
import app.service.model.ServiceCenter
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_service_center.view.*

class ServiceCenterAdapter(private val listener: ServiceCenterClickListener)
    : ListAdapter<ServiceCenter, ServiceCenterAdapter.ServiceCenterViewHolder>(ServiceCenterDiffCallback) {
    // Starts at 0, so the first center is highlighted before the user taps anything.
    private var selectedPosition = 0

    inner class ServiceCenterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCenterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_service_center, parent, false)
        return ServiceCenterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceCenterViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            store_name.text = item.name
            center_name.text = item.store.name
            center_phone.text = item.phone

            if(selectedPosition == holder.adapterPosition)
                center_container.setBackgroundResource(R.drawable.service_center_rounded_background)
            else
                center_container.background = null

            // With no next slot, soonest_time_slot is cleared, so a recycled row shows no slot
            // from a different center.
            if(item.nextAvailableSlot != null) {
                // The slot start is parsed with ViewUtils.parseDate. A start falling today shows
                // the book_today_at text plus only the time. A start tomorrow, or on any other
                // day, shows book_at, the date, slot_at and the time.
                if(DateUtils.isToday(ViewUtils.parseDate(item.nextAvailableSlot!!.start)))
                    soonest_time_slot.text = "${context.getString(R.string.book_today_at)} ${ViewUtils.parseDate(item.nextAvailableSlot!!.start).formatTime()}"
                else
                    soonest_time_slot.text = "${context.getString(R.string.book_at)} ${ViewUtils.parseDate(item.nextAvailableSlot!!.start).formatDate()}  ${context.getString(R.string.slot_at)} ${ViewUtils.parseDate(item.nextAvailableSlot!!.start).formatTime()}"
            } else
                soonest_time_slot.text = ""

            another_slot_tv.setOnClickListener {
                selectedPosition = holder.adapterPosition
                listener.onServiceCenterSelected(item)
                // The position is read at tap time, right after selectedPosition was set from it,
                // so both carry the same index; the redraw runs after both listener calls.
                listener.onSlotPickerRequested(holder.adapterPosition, item)
                notifyDataSetChanged()
            }
            setOnClickListener {
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                listener.onServiceCenterSelected(item)
            }
        }
    }

    private object ServiceCenterDiffCallback : DiffUtil.ItemCallback<ServiceCenter>() {
        override fun areItemsTheSame(oldItem: ServiceCenter, newItem: ServiceCenter) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ServiceCenter, newItem: ServiceCenter) = oldItem.id == newItem.id
    }
}
