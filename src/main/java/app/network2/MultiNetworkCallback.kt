/*
 * Sends Android connectivity callbacks to one of several owners. Kind decides both the type that
 * target is cast to and which callbacks act. Kind 0 keeps a NetworkStatusMonitor's set of active
 * network keys, kind 1 notifies its owner on capability changes and losses, kind 2 edits
 * collections under its owner's lock, and kind 3 informs WorkRequestBuilder.
 */
package app.network2

import V3.r_2
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import app.connectivity.WorkRequestBuilder
import c4.g_2
import c4.h_2
import com.google.android.gms.internal.cast.F_2
import kd.B_2

/* One callback class shared by several owners; kind selects the owner type held in target. */
class MultiNetworkCallback(private val target: Any, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                // Network.hashCode() is the key in activeNetworks. onLost removes the same key, so
                // a lost network undoes its own add before updateOnlineState recomputes.
                val networkId = network.hashCode()
                val monitor = target as NetworkStatusMonitor
                monitor.activeNetworks.add(networkId)
                monitor.updateOnlineState()
            }
            // Kind 2 ignores availability entirely and skips the base call.
            2 -> {}
            3 -> WorkRequestBuilder.onNetworkStateChanged(target as WorkRequestBuilder, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onUnavailable() {
        when (kind) {
            2 -> {
                val castCallback = target as F_2
                val lock = castCallback.h
                B_2.h(lock)
                // If d or e is null, the method returns inside the lock and c() is skipped.
                // Otherwise both are cleared and c() runs after the lock is released.
                synchronized(lock) {
                    if (castCallback.d == null || castCallback.e == null) {
                        return
                    }
                    F_2.j.b("all networks are unavailable.")
                    castCallback.d.clear()
                    castCallback.e.clear()
                }
                castCallback.c()
            }
            else -> super.onUnavailable()
        }
    }

    override fun onLinkPropertiesChanged(network: Network, properties: LinkProperties) {
        when (kind) {
            2 -> (target as F_2).b(network, properties)
            else -> super.onLinkPropertiesChanged(network, properties)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            1 -> {
                r_2.d().a(h_2.a, "Network capabilities changed: $capabilities")
                val callback = target as g_2
                callback.c(h_2.a(callback.f))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                super.onLost(network)
                val networkKey = network.hashCode()
                val monitor = target as NetworkStatusMonitor
                monitor.activeNetworks.remove(networkKey)
                monitor.updateOnlineState()
            }
            1 -> {
                r_2.d().a(h_2.a, "Network connection lost")
                val callback = target as g_2
                callback.c(h_2.a(callback.f))
            }
            2 -> {
                val castCallback = target as F_2
                val lock = castCallback.h
                B_2.h(lock)
                synchronized(lock) {
                    if (castCallback.d == null || castCallback.e == null) {
                        return
                    }
                    F_2.j.b("the network is lost")
                    // The network leaves d only when it was in e, and c() runs afterwards either
                    // way.
                    if (castCallback.e.remove(network)) {
                        castCallback.d.remove(network)
                    }
                }
                castCallback.c()
            }
            else -> WorkRequestBuilder.onNetworkStateChanged(target as WorkRequestBuilder, network, false)
        }
    }
}
