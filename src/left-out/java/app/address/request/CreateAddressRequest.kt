package app.address.request

import o.j.d.v.b

/**
 * Coordinates travel as strings, so formatting and precision are up to the caller.
 */
data class CreateAddressRequest(
    @b("name")
    var name: String,
    @b("lat")
    var lat: String,
    @b("lng")
    var lng: String,
    @b("address")
    var address: String
)
