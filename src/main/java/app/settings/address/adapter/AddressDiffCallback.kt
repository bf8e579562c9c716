/*
 * Tells ListAdapter that two addresses are the same row when their ids match, and unchanged when
 * they are equal; the companion instance is shared rather than created per adapter.
 */
package app.settings.address.adapter

import androidx.recyclerview.widget.DiffUtil
import app.address.model.GetAddressesResponse as AddressResponse

class AddressDiffCallback : DiffUtil.ItemCallback<AddressResponse>() {
    companion object{
        val instance = AddressDiffCallback()
    }
    override fun areItemsTheSame(oldItem: AddressResponse, newItem: AddressResponse): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AddressResponse, newItem: AddressResponse): Boolean {
        return oldItem == newItem
    }
}
