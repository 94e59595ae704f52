/*
 * Drives NetworkChangeDetector through the network callback it registers with the shadow
 * ConnectivityManager, and records which NetworkStatusHandler method it calls. Networks are made
 * from ShadowNetwork ids, so an onLost for an id matches the earlier onAvailable with that id. The
 * events list shows that the handler hears only changes between online and offline, never the
 * first status.
 */
package com.jalvolin.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.jalvolin.domain.network.NetworkStatusHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class NetworkChangeDetectorTest {
    private val events = mutableListOf<String>()
    private val handler = object : NetworkStatusHandler {
        override fun handleOfflineToOnline() { events += "online" }
        override fun handleOnlineToOffline() { events += "offline" }
    }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Constructing the detector registers its callback, which the next field reads.
     */
    private val detector = NetworkChangeDetector(handler, context)
    /**
     * single() fails if the detector registered no callback or more than one.
     */
    private val callback = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .networkCallbacks.single()

    private fun network(id: Int): Network = ShadowNetwork.newInstance(id)

    @Test
    fun handlerHearsOnlyRealTransitionsAfterTheFirstStatus() {
        // The first status after startup comes from UNKNOWN and calls no handler.
        callback.onAvailable(network(1))
        assertTrue(detector.isOnline.value)
        assertEquals(emptyList<String>(), events)

        // A second network while online changes nothing; losing one of two keeps the device online.
        callback.onAvailable(network(2))
        callback.onLost(network(1))
        assertTrue(detector.isOnline.value)
        assertEquals(emptyList<String>(), events)

        // Losing the last network makes isOnline false and calls the offline handler; a new
        // network then calls the online handler.
        callback.onLost(network(2))
        assertFalse(detector.isOnline.value)
        callback.onAvailable(network(3))
        assertEquals(listOf("offline", "online"), events)
    }
}
