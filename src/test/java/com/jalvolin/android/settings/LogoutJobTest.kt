package com.jalvolin.android.settings

import android.view.View
import com.jalvolin.android.LocalApi
import com.jalvolin.android.R
import com.jalvolin.android.domain.storage.AppSharedStorage
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class LogoutJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** A reader logs out from the profile tab and confirms: the home shows its logged-out buttons, the user's tokens are gone. */
    @Test
    fun aReaderWhoLogsOutFromTheProfileIsBackOnTheLoggedOutHome() {
        val profile = LocalApi.tap(LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1"), "Profile")
        profile.findViewById<View>(R.id.logoutButton).performClick()
        LocalApi.settle(profile)
        val home = LocalApi.tap(profile, "Continue")

        val texts = LocalApi.texts(home)
        assertTrue(texts.toString(), "Login" in texts && "Free trial" in texts && "maja@example.com" !in texts)
        assertFalse(AppSharedStorage(home).isLoggedIn)
    }
}
