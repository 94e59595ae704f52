/*
 * Tracks which networks the system reports as available and turns that into an online flag and
 * into offline/online transition calls on the handler. A connectivity callback registered in init
 * adds or removes each network's hash code, then calls updateNetworkStatus. That method publishes
 * whether the set is non-empty to isOnline and, when the derived status changes, runs
 * updateConnectionStatus before storing the new status.
 */
package com.jalvolin.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.jalvolin.domain.network.NetworkStatusHandler
import java.util.LinkedHashSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class NetworkChangeDetector(
    private val networkStatusChangeHandler: NetworkStatusHandler, context: Context,
) {
    /**
     * Online means this set is non-empty; with networks A and B both available, losing A leaves
     * one entry and the status stays online.
     */
    private val connectedNetworkHashes = LinkedHashSet<Int>()

    private val networkStatusMutable = MutableStateFlow(false)
    val isOnline: StateFlow<Boolean> = networkStatusMutable

    // Neither online nor offline until the first status update
    private var currentConnectionStatus = ConnectionStatus.UNKNOWN

    init {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                val networkHash = network.hashCode()
                connectedNetworkHashes.add(networkHash)
                updateNetworkStatus()
            }

            override fun onLost(network: Network) {
                super.onLost(network)

                val networkHash = network.hashCode()
                connectedNetworkHashes.remove(networkHash)
                updateNetworkStatus()
            }
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        val builder = NetworkRequest.Builder().build()
        // If the service is absent, no callback is registered, so isOnline stays false and the
        // status stays UNKNOWN.
        connectivityManager?.registerNetworkCallback(builder, networkCallback)
    }

    internal fun updateNetworkStatus() {
        val isOnline = connectedNetworkHashes.isNotEmpty()
        networkStatusMutable.value = isOnline
        Timber.d("updateNetworkStatus $isOnline")
        val newConnectionStatus = if (isOnline) ConnectionStatus.ONLINE else ConnectionStatus.OFFLINE
        // updateConnectionStatus must run before currentConnectionStatus is assigned, because it
        // reads the old status to decide which transition happened.
        if (currentConnectionStatus != newConnectionStatus) {
            updateConnectionStatus(newConnectionStatus)
            currentConnectionStatus = newConnectionStatus
        }
    }

    private fun updateConnectionStatus(newStatus: ConnectionStatus) {
        val currentStatus = currentConnectionStatus
        Timber.d(
            "updateConnectionStatus, currentStatus: $currentStatus, newStatus: $newStatus"
        )
        // Leaving UNKNOWN matches neither case, so the first report after start-up only sets the
        // status and calls no handler.
        val wasOfflineAndIsNowOnline = currentStatus == ConnectionStatus.OFFLINE
                && newStatus == ConnectionStatus.ONLINE
        val wasOnlineAndIsNowOffline = currentStatus == ConnectionStatus.ONLINE
                && newStatus == ConnectionStatus.OFFLINE
        when {
            wasOnlineAndIsNowOffline -> networkStatusChangeHandler.handleOnlineToOffline()
            wasOfflineAndIsNowOnline -> networkStatusChangeHandler.handleOfflineToOnline()
        }
    }
}
