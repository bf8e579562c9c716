// Stand-in for the Maps SDK's CameraUpdateFactory (play-services-maps): the camera updates that the code makes.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    /**
     * Works before any map exists, whereas the real factory throws until the Maps SDK is
     * initialized.
     */
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
