package com.jalvolin.android.settings

import com.jalvolin.android.LocalApi
import com.jalvolin.android.settings.belvovel.BelvoVelActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class ProfileRowsJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** On the API stand-in: a reader who logs in finds the profile tab's rows by their texts, and My consumption opens its screen. */
    @Test
    fun aReaderWhoLogsInOpensMyConsumptionFromTheProfileTab() {
        val profile = LocalApi.tap(LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1"), "Profile")

        val texts = LocalApi.texts(profile)
        assertTrue(texts.toString(), texts.containsAll(listOf("My consumption", "Account", "Downloads", "FAQ", "Contact us", "Log out")))
        assertTrue(LocalApi.tap(profile, "My consumption") is BelvoVelActivity)
    }
}
