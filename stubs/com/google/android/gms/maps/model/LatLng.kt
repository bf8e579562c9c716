// Stand-in for the Maps SDK's LatLng (play-services-maps): a point in degrees.
package com.google.android.gms.maps.model

/**
 * Keeps the values as given, whereas the real LatLng clamps latitude to ±90 and wraps longitude
 * into -180..180.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
