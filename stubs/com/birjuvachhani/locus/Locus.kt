// Stand-in for Locus (com.birjuvachhani, not served by any registry here): one current location from the platform
// LocationManager (the last known fix, else a single update); the result carries an error when the location permission
// is not granted or no provider is enabled.
package com.birjuvachhani.locus

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

data class LocationResult(val location: Location? = null, val error: Throwable? = null)

object Locus {

    @SuppressLint("MissingPermission")
    fun getCurrentLocation(context: Context, onResult: (LocationResult) -> Unit) {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        // Without permission this only reports an error, whereas the real Locus asks the user for
        // the permission itself.
        if (!granted) return onResult(LocationResult(error = SecurityException("Location permission is not granted")))
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With no provider enabled this reports an error, whereas the real Locus asks the user to
        // turn location on.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstOrNull { manager.isProviderEnabled(it) }
            ?: return onResult(LocationResult(error = IllegalStateException("No location provider is enabled")))
        manager.getLastKnownLocation(provider)?.let { return onResult(LocationResult(it)) }
        manager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) = onResult(LocationResult(location))

            override fun onProviderDisabled(provider: String) = onResult(LocationResult(error = IllegalStateException("$provider was disabled")))
        }, Looper.getMainLooper())
    }
}
