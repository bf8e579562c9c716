/*
 * Answers whether the device has a connected network; DeviceConnectivity asks the system
 * ConnectivityManager for its active network on every call, so each result is current.
 */
package app.common.ui

import android.content.Context
import android.net.ConnectivityManager

interface Connectivity {
    fun isConnected(): Boolean
}

/**
 * Reads the active network from the system connectivity service.
 */
class DeviceConnectivity(private val context: Context) : Connectivity {
    override fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
