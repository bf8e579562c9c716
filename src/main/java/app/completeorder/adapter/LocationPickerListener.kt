/*
 * Callbacks reporting a picked location, its address text, or a location request.
 */
package app.completeorder.adapter

interface LocationPickerListener {
    fun onLocationChanged(lat: Double?, lng: Double?)
    fun onAddressChanged(address: String?)
    fun onLocationRequested()
}
