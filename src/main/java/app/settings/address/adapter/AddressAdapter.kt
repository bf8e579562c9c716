/*
 * Binds address rows in a RecyclerView, diffed by AddressDiffCallback, and forwards edit and
 * delete taps to an AddressActionListener. Each bind shows the default badge, a type icon chosen
 * by comparing the name with three string resources, and the action buttons; when showActions is
 * false the buttons are hidden and a tap on the whole row reports an edit instead.
 * selectedPosition is updated while binding and sent with every edit callback, and
 * changeDefaultAddress flips the default flag in place and rebinds everything.
 */
package app.settings.address.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.model.GetAddressesResponse as AddressResponse
import app.main.ViewIds
import app.view.ViewHelper.setImageFromResource
import com.atlobha.atlobha.R

class AddressAdapter(val addressActions: AddressActionListener, val showActions: Boolean = true) :
    ListAdapter<AddressResponse, RecyclerView.ViewHolder>(AddressDiffCallback.instance) {

    inner class AddressViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Position of the default row as last seen while binding, or -1 until a default row is bound.
     * With the default at index 2, binding that row sets 2, and an edit tap on row 0 then reports
     * (address, 0, 2).
     */
    var selectedPosition = -1
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val addressViewHolder = holder as AddressViewHolder
        val address = getItem(position)
        val v = addressViewHolder.itemView
        v.findViewById<TextView>(ViewIds.address_name).text = address.name
        // Default addresses hide edit and delete here, and the showActions block below keeps them
        // hidden.
        if (address.isDefault) {
            v.findViewById<TextView>(ViewIds.default_address_tv).visibility = VISIBLE
            v.findViewById<ImageView>(ViewIds.action_delete).visibility = GONE
            v.findViewById<ImageView>(ViewIds.action_edit).visibility = GONE
            selectedPosition = addressViewHolder.adapterPosition
        } else {
            v.findViewById<TextView>(ViewIds.default_address_tv).visibility = GONE
            v.findViewById<ImageView>(ViewIds.action_delete).visibility = VISIBLE
            v.findViewById<ImageView>(ViewIds.action_edit).visibility = VISIBLE
        }
        v.findViewById<TextView>(ViewIds.address_tv).text = address.address
        // A name that matches none of the three strings leaves the image view as it is.
        when (address.name) {
            v.resources.getString(R.string.home_address) -> {
                setImageFromResource(v, R.drawable.ic_home_1, v.findViewById(ViewIds.address_type_image))
            }
            v.resources.getString(R.string.work_address) -> {
                setImageFromResource(v, R.drawable.ic_office, v.findViewById(ViewIds.address_type_image))
            }
            v.resources.getString(R.string.other_address) -> {
                setImageFromResource(v, R.drawable.ic_company, v.findViewById(ViewIds.address_type_image))
            }
        }

         // The callbacks read adapterPosition at tap time, so they report the row's current
         // position, while address is the item captured at bind time.
         v.findViewById<ImageView>(ViewIds.action_edit).setOnClickListener {
            addressActions.onAddressEdit(
                address, addressViewHolder.adapterPosition, selectedPosition
            )
        }

        v.findViewById<ImageView>(ViewIds.action_delete).setOnClickListener{
            addressActions.onAddressDelete(address, addressViewHolder.adapterPosition)
        }

        if (showActions){
            v.findViewById<ImageView>(ViewIds.action_delete).visibility = if (address.isDefault) GONE else VISIBLE
            v.findViewById<ImageView>(ViewIds.action_edit).visibility = if (address.isDefault) GONE else VISIBLE
        }else{
            v.findViewById<ImageView>(ViewIds.action_delete).visibility = GONE
            v.findViewById<ImageView>(ViewIds.action_edit).visibility = GONE
            // The row listener is set only in this branch, so with showActions true a tap on the
            // row itself reports nothing.
            v.setOnClickListener {
                addressActions.onAddressEdit(
                    address, addressViewHolder.adapterPosition, selectedPosition
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false)
        return AddressViewHolder(view)
    }

    /**
     * Both positions must be valid indices for getItem. The items are changed in place, so
     * DiffUtil sees no new list, and the full notify is what rebinds the badges and buttons.
     */
    fun changeDefaultAddress(oldPosition: Int, newPosition: Int){
        getItem(oldPosition).apply {
            isDefault = false
        }
        getItem(newPosition).apply {
            isDefault = true
        }
        notifyDataSetChanged()
    }
}
