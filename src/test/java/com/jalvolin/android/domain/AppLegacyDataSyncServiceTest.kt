/*
 * Drives AppLegacyDataSyncService's liveIsSyncingInitialData through a sequence of sync
 * notifications and a logout. LoginStorage is a proxy that returns a MutableLiveData the test
 * controls. step applies one change and drains the main looper, so each LiveData update has
 * propagated before the next assertion.
 */
package com.jalvolin.android.domain

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.jalvolin.common.storage.LoginStorage
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLegacyDataSyncServiceTest {

    /**
     * Starts logged in; setting it to false later is the logout.
     */
    private val loggedIn = MutableLiveData(true)

    private val service = AppLegacyDataSyncService(
        RuntimeEnvironment.getApplication().let { context ->
            try {
                // initialize throws if WorkManager already exists in this process; the catch lets
                // later instances reuse it.
                WorkManager.initialize(context, Configuration.Builder().build())
            } catch (alreadyInitialized: IllegalStateException) {
            }
            WorkManager.getInstance(context)
        },
        Proxy.newProxyInstance(LoginStorage::class.java.classLoader, arrayOf(LoginStorage::class.java)) { _, method, _ ->
            if (method.name == "liveIsLoggedIn") loggedIn else error("unused: ${method.name}")
        } as LoginStorage,
        NetworkType.CONNECTED,
    )

    /**
     * LiveData changes reach observers through the main looper, so every change goes through here
     * before anything is asserted.
     */
    private fun step(change: () -> Unit) {
        change()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theInitialSyncLastsFromTheNeedUntilASyncCompletesAndPausesWhileOneFails() {
        // Only an observed MediatorLiveData follows its sources.
        service.liveIsSyncingInitialData.observeForever { }
        step { service.notifyNeedSyncing() }
        // No sync has reported yet: a missing state counts as loading.
        assertEquals(true, service.liveIsSyncingInitialData.value)

        step { service.notifyStart() }
        step { service.notifyError(IllegalStateException("offline")) }
        // After the failure the flag reads false even though no sync has completed.
        assertEquals(false, service.liveIsSyncingInitialData.value)

        // A later sync resumes the phase, and only its completion ends it.
        step { service.notifyStart() }
        assertEquals(true, service.liveIsSyncingInitialData.value)
        step { service.notifyDone() }
        assertEquals(false, service.liveIsSyncingInitialData.value)
        // Completion also clears the general syncing flag.
        assertEquals(false, service.liveIsSyncingData.value)

        // Logging out ends the phase even while a sync is still needed.
        step { service.notifyNeedSyncing() }
        assertEquals(true, service.liveIsSyncingInitialData.value)
        // This is the same LiveData the proxy handed to the service, so the change reaches the
        // service through the source it observes.
        step { loggedIn.value = false }
        assertEquals(false, service.liveIsSyncingInitialData.value)
    }
}
