package com.jalvolin.android.settings

import android.webkit.WebView
import androidx.core.view.allViews
import com.jalvolin.android.LocalApi
import com.jalvolin.android.settings.belvovel.BelvoVelActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /** Acknowledgements opens a dialog whose page is the licence list that ships in the app's assets. */
    @Test
    fun acknowledgementsLoadsTheLicencePageFromTheAppsAssets() {
        val profile = LocalApi.tap(LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1"), "Profile")
        LocalApi.tap(profile, "Acknowledgements")

        val page = LocalApi.windows(profile).last().allViews.filterIsInstance<WebView>().single()
        val url = shadowOf(page).lastLoadedUrl
        assertEquals("file:///android_asset/open_source_licenses.html", url)
        val html = profile.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
        assertTrue(html, "Retrofit: Apache License 2.0" in html)
    }
}
