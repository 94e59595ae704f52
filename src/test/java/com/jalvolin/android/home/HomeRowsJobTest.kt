package com.jalvolin.android.home

import com.jalvolin.android.LocalApi
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class HomeRowsJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** The launcher on the API stand-in: once a reader logs in through the login dialog, the home tab shows the stand-in's rows. */
    @Test
    fun aReaderWhoLogsInSeesTheHomeRowsFromTheStandInsCatalogue() {
        val home = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        LocalApi.scrollDown(home)

        // Below My books: the stand-in's "New releases" row, data.json's newest book first (its card's label).
        val texts = LocalApi.texts(home)
        assertTrue(texts.toString(), "New releases" in texts && texts.any { it.startsWith("Cold Case at Skarvik,") })
    }
}
