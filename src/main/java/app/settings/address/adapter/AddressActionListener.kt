/*
 * Callback contract the address list uses to report edit and delete taps on a row.
 */
package app.settings.address.adapter

import app.address.model.GetAddressesResponse as AddressResponse

interface AddressActionListener {
    fun onAddressEdit(address: AddressResponse, position: Int, selectedPosition: Int)
    fun onAddressDelete(address: AddressResponse, position: Int)
}
