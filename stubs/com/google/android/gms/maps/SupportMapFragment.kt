// Stand-in for the Maps SDK's SupportMapFragment (play-services-maps), which shows no map and never calls
// onMapReady without Google Play services: a plain view that hands its GoogleMap to onMapReady once the
// fragment is up, and pans the map's camera as the user drags it; the camera rests when the finger lifts.
// It draws no tiles.
package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {

    private val map = GoogleMap()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var lastX = 0f
        var lastY = 0f
        return FrameLayout(inflater.context).apply {
            // Only one-finger drags move the camera, whereas the real map also zooms by pinch and
            // double tap.
            setOnTouchListener { view, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_MOVE -> map.dragBy(event.x - lastX, event.y - lastY, view.resources.displayMetrics.density)
                    MotionEvent.ACTION_UP -> map.rest()
                }
                lastX = event.x
                lastY = event.y
                true
            }
        }
    }

    /** As the real map: the callback runs on the main thread, after this call returns. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
