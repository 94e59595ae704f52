package com.jalvolin.downloadmanager.ui.downloadactivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jalvolin.android.LocalApi
import com.jalvolin.android.downloadmanager.DownloadActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class DownloadsJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /**
     * The launcher on the API stand-in: a reader downloads a book through its details' Download and
     * the editions dialog's E-book; its licence and file come from the stand-in, and the
     * downloads screen that My Home's "Downloaded books" opens lists it under its storage header.
     * (A short name: Robolectric names the app's data directory after the test, and the app names a
     * download's temporary file after its whole path, which a long one makes too long for a file name.)
     */
    @Test
    fun aDownloadShowsOnTheDownloadsScreen() {
        fun open(link: String, from: Activity) =
            LocalApi.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), from)
        val home = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        val details = open("https://www.jalvolin.com/se/book/the-winter-orchard-1007", home)
        val log = File("target/start/api.log")
        val before = log.length().toInt()
        LocalApi.tap(LocalApi.tap(details, "Download"), "E-book")

        val asked = log.readText().substring(before)
        assertTrue(asked, "/api/content/9789100010072/license" in asked && "/9789100010072.epub" in asked)
        assertTrue(File(details.filesDir, "downloads/JalvoLin_TextBook_9789100010072.epub").isFile)

        val myHome = open("https://www.jalvolin.com/se/home", details)
        val downloads = LocalApi.tap(myHome, "Downloaded books")
        assertTrue(downloads is DownloadActivity)
        val texts = LocalApi.texts(downloads)
        assertTrue(texts.toString(), "Downloaded books" in texts && texts.any { it.startsWith("The Winter Orchard") })
    }
}
