/*
 * Callbacks for tapping the add-new-address row or choosing an address.
 */
package app.completeorder.adapter

import app.address.model.GetAddressesResponse as AddressResponse

interface AddressActionListener {
    fun onAddNewAddressClick()
    fun onAddressSelected(address: AddressResponse, position: Int)
}
