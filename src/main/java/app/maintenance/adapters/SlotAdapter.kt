/*
 * RecyclerView adapter that shows each NextAvailableSlot's start time as a tappable chip for one
 * ServiceCenter, with at most one chip highlighted. A tap records the position, reports the center
 * and slot to the SlotSelectionListener, and rebinds every row so the old and new chips swap
 * backgrounds.
 */
package app.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bottommenu.util.ViewUtils
import app.main.ViewIds
import app.service.model.NextAvailableSlot
import app.service.model.ServiceCenter
import com.atlobha.atlobha.R

/**
 * The slot list and the center are fixed for the adapter's life, since both are private vals with
 * no setter.
 */
class SlotAdapter(
    private val item : List<NextAvailableSlot>,
    private val providerStore : ServiceCenter,
    private val slotClickListener:SlotSelectionListener
) : RecyclerView.Adapter<SlotAdapter.SlotViewHolder>() {

    /**
     * -1 means nothing is selected, so every chip starts grey. The selection lives only in this
     * adapter instance.
     */
    private var selectedPosition = -1
    override fun getItemCount(): Int {
        return item.count()
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val date = ViewUtils.parseDate(item[position].start)
        val formattedDate = ViewUtils.formatTime(date)
        val employee = providerStore
        val view = holder.view
        view.findViewById<AppCompatTextView>(ViewIds.tv_slot_time).text = formattedDate
            // Selection is compared against the holder's current adapterPosition. The text colour
            // is cadet in both branches, so only the background marks the chosen slot.
            if (selectedPosition == holder.adapterPosition) {
                    view.findViewById<AppCompatTextView>(ViewIds.tv_slot_time).background = ContextCompat.getDrawable(
                        view.context,
                        R.drawable.bg_slot_rounded_corners_light_blue
                    )
                view.findViewById<AppCompatTextView>(ViewIds.tv_slot_time).setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.cadet
                        )
                    )
            } else {
                    view.findViewById<AppCompatTextView>(ViewIds.tv_slot_time).background = ContextCompat.getDrawable(
                        view.context,
                        R.drawable.bg_slot_rounded_corners_light_grey
                    )
                view.findViewById<AppCompatTextView>(ViewIds.tv_slot_time).setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.cadet
                        )
                    )
            }
        // The listener is replaced on every bind. It reports the slot at this bind's position but
        // records adapterPosition as read at click time.
        view.findViewById<AppCompatTextView>(ViewIds.tv_slot_time).setOnClickListener {
            selectedPosition = holder.adapterPosition
            slotClickListener.onSlotSelected(employee, item[position])
            // Rebinding every row moves the highlight. For example, tapping row 2 after row 0
            // turns row 0 grey and row 2 light blue.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_slot, parent, false)
        return SlotViewHolder(view)
    }

    inner class SlotViewHolder(val view: View): RecyclerView.ViewHolder(view)
}
