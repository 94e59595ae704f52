/*
 * Starts DeveloperSettingsActivity through its full Robolectric lifecycle. It then gets both view
 * models from the activity's store and checks that a toast asked of the settings view model is
 * shown.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The developer settings start through the Hilt graph (the activity's injector and both view
 * models) and show their main screen.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperSettingsActivityTest {
    @Test
    fun theScreenStartsThroughTheGraphAndToastsWhatItsViewModelReports() {
        val activity = Robolectric.buildActivity(DeveloperSettingsActivity::class.java).setup().get()
        // Lets work posted to the main looper during setup run before the checks.
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        assertNotNull(activity.webLinkHandler)
        // ViewModelProvider(activity) returns the instance already in the activity's store, or
        // creates it with the activity's default factory.
        val viewModel = ViewModelProvider(activity)[DeveloperSettingsViewModel::class.java]
        assertNotNull(ViewModelProvider(activity)[ViewEditRemoteConfigViewModel::class.java])

        viewModel.showToast("Roger that captain!")
        // The toast is read only after the main looper has run any work the view model posted for
        // it.
        ShadowLooper.idleMainLooper()
        assertEquals("Roger that captain!", ShadowToast.getTextOfLatestToast())
    }
}
