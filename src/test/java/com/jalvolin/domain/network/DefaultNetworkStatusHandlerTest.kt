/*
 * Drives DefaultNetworkStatusHandler through the ConnectivityManager callback that
 * NetworkChangeDetector registers. The test checks offlineSinceDate in AppSharedStorage and the
 * calls made to LegacyDataSyncService. A proxy records each LegacyDataSyncService call by method
 * name and returns null. Losing the network sets the date without syncing. Regaining it resets the
 * date to 0 and calls start. A new loss does not overwrite a date that is already set.
 */
package com.jalvolin.domain.network

import android.content.Context
import android.net.ConnectivityManager
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class DefaultNetworkStatusHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = AppSharedStorage(context)
    private val calls = mutableListOf<String>()
    /**
     * Every call made on the sync service is appended to calls by method name. The proxy returns
     * null whatever the method declares.
     */
    private val dataSync = Proxy.newProxyInstance(LegacyDataSyncService::class.java.classLoader, arrayOf(LegacyDataSyncService::class.java)) { _, method, _ ->
        calls += method.name
        null
    } as LegacyDataSyncService

    private val detector = NetworkChangeDetector(DefaultNetworkStatusHandler(storage, dataSync), context)
    /**
     * Creating the detector in the field above registers its network callback. single() fails
     * unless exactly one callback is registered on the shadow ConnectivityManager.
     */
    private val callback = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .networkCallbacks.single()

    @Test
    fun goingOfflineKeepsTheFirstOfflineDateAndComingBackClearsItAndSyncs() {
        // The network first appears and is then lost, which stores a nonzero offline date and
        // starts no sync.
        callback.onAvailable(ShadowNetwork.newInstance(1))
        callback.onLost(ShadowNetwork.newInstance(1))
        val offlineSince = storage.offlineSinceDate
        assertNotEquals(0L, offlineSince)
        assertEquals(emptyList<String>(), calls)

        // When a network becomes available again, the date is reset to 0 and start is called
        // exactly once.
        callback.onAvailable(ShadowNetwork.newInstance(2))
        assertEquals(0L, storage.offlineSinceDate)
        assertEquals(listOf("start"), calls)

        // A date stored earlier (here: the offline limit) is not pushed later by a new offline event.
        storage.reachOfflineLimit()
        // The date set by reachOfflineLimit is read here, so the next loss can be checked against
        // it.
        val earlier = storage.offlineSinceDate
        callback.onLost(ShadowNetwork.newInstance(2))
        assertEquals(earlier, storage.offlineSinceDate)
    }
}
