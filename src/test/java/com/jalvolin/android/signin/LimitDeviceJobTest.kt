/*
 * Pushes a DeviceLimitReached error into the login dialog's view model and follows the app to the
 * manage-devices screen. LimitDeviceActivity is built from the exact intent the login activity
 * started, so any extras it carries reach it. The test checks that the Compose button has content,
 * checks the title and close texts, and checks that Close finishes the activity.
 */
package com.jalvolin.android.signin

import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.jalvolin.android.R
import com.jalvolin.android.signin.logindialog.LoginActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.android.signin.logindialog.LoginErrorReason
import com.jalvolin.android.signin.logindialog.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LimitDeviceJobTest {

    @Test
    fun aLoginRefusedForTheDeviceLimitOpensTheManageDevicesScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialog = login.supportFragmentManager.fragments.filterIsInstance<LoginDialog>().single()

        dialog.viewModel.notifyLoginState(LoginState.Error(LoginErrorReason.DeviceLimitReached))
        // Runs the posted state handling, so the next activity's start is recorded before it is
        // read.
        ShadowLooper.idleMainLooper()

        val started = shadowOf(login).nextStartedActivity
        assertEquals(LimitDeviceActivity::class.java.name, started.component?.className)
        val limit = Robolectric.buildActivity(LimitDeviceActivity::class.java, started).setup().get()
        assertTrue(limit.findViewById<ComposeView>(R.id.manage_devices_button_compose_view).childCount > 0)
        assertEquals("Device limit reached", limit.findViewById<TextView>(R.id.widget_title).text.toString())
        limit.findViewById<TextView>(R.id.close_text).apply { assertEquals("Close", text.toString()) }.performClick()
        assertTrue(limit.isFinishing)
    }
}
