/*
 * Shows saved addresses as a single-choice list, followed by one extra row for adding a new
 * address. getItemCount and getItemViewType place that row at index currentList.size with view
 * type 2. Taps go through the inner view holders to the AddressActionListener. An address tap also
 * stores its position in selectedPosition, and setSelectedPosition redraws the rows with the new
 * check mark.
 */
package app.completeorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.model.GetAddressesResponse as AddressResponse
import com.atlobha.atlobha.R
import kotlinx.android.synthetic.main.item_complete_order_address.view.*

internal class AddressAdapter(
    private val listener: AddressActionListener
) : ListAdapter<AddressResponse, RecyclerView.ViewHolder>(
    AddressDiffCallback
) {

    // Index of the checked address row; starting at 0 shows the first address checked before any
    // tap.
    private var selectedPosition: Int = 0

    // One more than the address count for the add-new row, so an empty list still shows 1 row.
    override fun getItemCount() = currentList.size + 1

    // The extra last position holds the "add new address" item
    override fun getItemViewType(position: Int) = if (position == currentList.size) 2 else 1

    // Type 1 rows bind the address at the same index in currentList; the add-new row only gets a
    // click handler.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            val item = currentList[position]
            val itemView = (holder as AddressViewHolder).itemView
            itemView.address_name.text = item.name
            // With selectedPosition 2, only the third address gets the filled check icon and every
            // other row gets the empty radio icon.
            if (selectedPosition == holder.adapterPosition) {
                itemView.default_address_tv.setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_check_circle_black_24dp)
                )
            } else {
                itemView.default_address_tv.setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_baseline_radio_button_unchecked_24)
                )
            }
            itemView.address_tv.text = item.address

            // The type icon is picked only when the name exactly equals one of the localized home,
            // work or other strings.
            when (item.name) {
                itemView.resources.getString(R.string.home_address) -> itemView.address_type_image.setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_home_1)
                )
                itemView.resources.getString(R.string.work_address) -> itemView.address_type_image.setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_office)
                )
                itemView.resources.getString(R.string.other_address) -> itemView.address_type_image.setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_company)
                )
            }

            // Inside this lambda, this is the adapter, so the holder can write selectedPosition
            // directly.
            itemView.setOnClickListener {
                holder.onItemClick(this, item)
            }
        } else {
            (holder as AddNewAddressViewHolder).itemView.setOnClickListener { holder.onItemClick() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_complete_order_address, parent, false)
            AddressViewHolder(view, listener)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_add_new_address, parent, false)
            AddNewAddressViewHolder(view, listener)
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * VIEW HOLDERS
     * ------------------------------------------------------------------------------------------ */
    private inner class AddNewAddressViewHolder(
        itemView: View,
        private val listener: AddressActionListener
    ) : RecyclerView.ViewHolder(itemView) {
        fun onItemClick() = listener.onAddNewAddressClick()
    }

    private inner class AddressViewHolder(
        itemView: View,
        private val listener: AddressActionListener
    ) : RecyclerView.ViewHolder(itemView) {
        fun onItemClick(adapter: AddressAdapter, item: AddressResponse) {
            // Records the tap without notifying the adapter, so other rows keep their icons until
            // they are rebound or setSelectedPosition runs.
            adapter.selectedPosition = adapterPosition
            listener.onAddressSelected(item, adapterPosition)
        }
    }

    // Rebinds every row because both the old and the new checked rows must change icon.
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
