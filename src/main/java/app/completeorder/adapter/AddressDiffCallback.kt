/*
 * Matches addresses by id to detect moves, and compares whole objects with equals to decide
 * whether a row must be rebound.
 */
package app.completeorder.adapter

import androidx.recyclerview.widget.DiffUtil
import app.address.model.GetAddressesResponse as AddressResponse

internal object AddressDiffCallback : DiffUtil.ItemCallback<AddressResponse>() {
    override fun areItemsTheSame(oldItem: AddressResponse, newItem: AddressResponse) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AddressResponse, newItem: AddressResponse) = oldItem == newItem
}
