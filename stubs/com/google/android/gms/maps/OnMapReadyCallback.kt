// Stand-in for the Maps SDK's OnMapReadyCallback (play-services-maps): see SupportMapFragment.
package com.google.android.gms.maps

interface OnMapReadyCallback {
    /**
     * The map is nullable here, whereas the real callback's map is never null.
     */
    fun onMapReady(googleMap: GoogleMap?)
}
