/*
 * Looks up the single best address for a coordinate and exposes either its locality or its first
 * address line.
 */
package app.common.ui

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale

/**
 * Reverse geocoding of a point; null when no address is known for it or the lookup fails.
 */
object GeocoderUtils {

    private fun addressOf(context: Context, latitude: Double, longitude: Double): Address? =
        runCatching {
            // runCatching turns any lookup exception into null, and a null or empty result list
            // also gives null, so callers only need to handle null.
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        }.getOrNull()

    fun getLocalityName(context: Context, latitude: Double, longitude: Double): String? =
        addressOf(context, latitude, longitude)?.locality

    fun getFullAddress(context: Context, latitude: Double, longitude: Double): String? =
        addressOf(context, latitude, longitude)?.getAddressLine(0)
}
