// Stand-in for the Maps SDK's CameraPosition (play-services-maps): the point the camera looks at and its zoom.
package com.google.android.gms.maps.model

/**
 * Holds no tilt or bearing, which the real CameraPosition has.
 */
data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
