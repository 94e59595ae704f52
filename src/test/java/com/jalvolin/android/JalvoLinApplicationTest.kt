package com.jalvolin.android

import com.jalvolin.android.di.dagger.module.AvailabilityServiceEntryPoint
import com.jalvolin.audioplayer.di.SleepTimeStorageEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JalvoLinApplicationTest {

    @Test
    fun theAppStartsFromItsManifestWithOneInjectedSingletonGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is JalvoLinApplication)
        app as JalvoLinApplication

        // Hilt injected the application in onCreate, and WorkManager gets the injected factory.
        assertTrue(app.injected)
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)

        // Every caller shares the one singleton component, and its scoped bindings.
        assertSame(app.generatedComponent(), app.generatedComponent())
        val storage = EntryPointAccessors.fromApplication(app, SleepTimeStorageEntryPoint::class.java)
        assertSame(storage.sleepTimeStorage(), storage.sleepTimeStorage())

        // The availability service reads Play services' state: this device has none installed.
        val availability = EntryPointAccessors.fromApplication(app, AvailabilityServiceEntryPoint::class.java)
        assertFalse(availability.availabilityService().isGooglePlayServicesAvailable())
    }
}
