// Stand-in for the Maps SDK's CameraUpdate (play-services-maps): where moveCamera puts the camera.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val target: LatLng, internal val zoom: Float?)
