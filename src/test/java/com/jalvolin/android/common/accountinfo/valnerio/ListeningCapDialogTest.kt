/*
 * Drives the listening-cap path end to end. A real AudioBookPlayerActivity is built, and an
 * AppLicenseErrorHandler bound to it reports the cap twice. The test checks that exactly one
 * ListeningCapDialog shows, with composed content. Dismissing that dialog must then finish the
 * player activity, so closing the dialog also closes the player.
 */
package com.jalvolin.android.common.accountinfo.valnerio

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.player.license.AppLicenseErrorHandler
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ListeningCapDialogTest {
    private val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
    /**
     * Casting to the generated Hilt singleton component gives the test the app's real bindings,
     * such as the tracker provider passed to the handler.
     */
    private val graph = app.generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`

    @Test
    fun aReachedCapShowsTheDialogOverThePlayerAndClosingItClosesThePlayer() {
        val player = Robolectric.buildActivity(AudioBookPlayerActivity::class.java, Intent(app, AudioBookPlayerActivity::class.java)).setup().get()

        val handler = AppLicenseErrorHandler(player, graph.providesTrackerProvider.get())
        handler.listeningCapReached()
        // A second license error while the dialog is up adds no second dialog.
        handler.listeningCapReached()
        // Both reports are made before the looper runs, so the single-dialog rule must hold even
        // while the first dialog's transaction is still pending.
        ShadowLooper.idleMainLooper()
        assertEquals(1, player.supportFragmentManager.fragments.count { it is ListeningCapDialog })
        val dialog = player.supportFragmentManager.findFragmentByTag("ListeningCapDialog") as ListeningCapDialog
        assertTrue(dialog.requireDialog().isShowing)
        // A ComposeView with children shows that the Compose content was actually set, not just an
        // empty dialog window.
        assertTrue((dialog.requireView() as ComposeView).childCount > 0)
        assertFalse(player.isFinishing)

        dialog.dismiss()
        // The dismissal's callbacks run on the main looper, so the player's finishing state is
        // only visible after idling.
        ShadowLooper.idleMainLooper()
        assertTrue(player.isFinishing)
    }
}
