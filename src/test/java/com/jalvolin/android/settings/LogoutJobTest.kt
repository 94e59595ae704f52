package com.jalvolin.android.settings

import com.jalvolin.android.LocalApi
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
        val home = LocalApi.tap(LocalApi.tap(profile, "Log out"), "Continue")

        val texts = LocalApi.texts(home)
        assertTrue(texts.toString(), "Login" in texts && "Free trial" in texts && "maja@example.com" !in texts)
        assertFalse(AppSharedStorage(home).isLoggedIn)
    }
}
