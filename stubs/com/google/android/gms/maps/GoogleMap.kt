// Stand-in for the Maps SDK's GoogleMap (play-services-maps): keeps the camera position that moveCamera or the
// user's drag on SupportMapFragment sets, and tells the idle listener each time the camera comes to rest.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class GoogleMap internal constructor() {

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    var isMyLocationEnabled = false

    private var idleListener: OnCameraIdleListener? = null
    private var style: MapStyleOptions? = null

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom ?: cameraPosition.zoom)
        // Fires the idle listener inside moveCamera, whereas the real map calls it later, after
        // the move.
        rest()
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    /**
     * Always returns true and never applies the style, whereas the real map returns false when the
     * style fails to parse.
     */
    fun setMapStyle(style: MapStyleOptions?): Boolean {
        this.style = style
        return true
    }

    /** Pans by a drag of dx, dy pixels: the map follows the finger, so the centre moves the other way
     *  (Web Mercator, 256 dp tiles). */
    internal fun dragBy(dx: Float, dy: Float, density: Float) {
        val world = 256.0 * density * 2.0.pow(cameraPosition.zoom.toDouble())
        val target = cameraPosition.target
        val x = (target.longitude + 180) / 360 * world - dx
        val y = (1 - ln(tan(PI / 4 + Math.toRadians(target.latitude) / 2)) / PI) / 2 * world - dy
        val longitude = (x / world * 360 - 180 + 540) % 360 - 180
        val latitude = Math.toDegrees(2 * atan(exp((1 - 2 * y / world) * PI)) - PI / 2)
        cameraPosition = CameraPosition(LatLng(latitude, longitude), cameraPosition.zoom)
    }

    internal fun rest() {
        idleListener?.onCameraIdle()
    }
}
