/*
 * Implements DeviceInfo by asking the system connectivity service whether the active network is
 * currently connected.
 */
package com.jalvolin.android.common.device

import android.content.Context
import android.net.ConnectivityManager

class AppDeviceInfo(val context: Context) : DeviceInfo {

    override val isOnline: Boolean
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo
            // False when the service is missing or there is no active network.
            return networkInfo?.isConnected ?: false
        }
}
