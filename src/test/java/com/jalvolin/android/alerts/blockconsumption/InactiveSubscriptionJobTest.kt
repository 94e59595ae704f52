/*
 * Sets up an audiobook player activity and raises an inactive-subscription licence error through
 * AppLicenseErrorHandler. It then checks that the InactiveSubscriptionDialog is showing over the
 * player with its Compose buttons drawn. The handler's tracker comes from the app's Hilt singleton
 * graph, which is cast to its generated class to reach the provider.
 */
package com.jalvolin.android.alerts.blockconsumption

import android.content.Intent
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.player.license.AppLicenseErrorHandler
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InactiveSubscriptionJobTest {
    private val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
    private val graph = app.generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`

    @Test
    fun anInactiveSubscriptionShowsItsDialogOverThePlayer() {
        val player = Robolectric.buildActivity(AudioBookPlayerActivity::class.java, Intent(app, AudioBookPlayerActivity::class.java)).setup().get()

        AppLicenseErrorHandler(player, graph.providesTrackerProvider.get()).inactiveSubscription()
        // The lookup by tag below runs only after the main looper's queued work, the dialog's
        // showing among it, has run.
        ShadowLooper.idleMainLooper()

        val dialog = player.supportFragmentManager.findFragmentByTag("InactiveSubscriptionDialog") as InactiveSubscriptionDialog
        assertTrue(dialog.requireDialog().isShowing)
        // A child inside the button ComposeView shows that the buttons were composed, not merely
        // that the dialog exists.
        assertTrue(dialog.binding!!.buttonComposeView.childCount > 0)
    }
}
