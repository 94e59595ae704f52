/*
 * Walks the whole app against LocalApi. The test logs in, opens each book page through a browsable
 * VIEW intent, taps Listen, then reopens the page to choose Move to history under More. Finally it
 * opens the history link and the current year's header and reads the screen's texts. LocalApi.stop
 * runs after each test.
 */
package com.jalvolin.myhistory

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jalvolin.android.LocalApi
import java.time.Year
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class MyHistoryJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /**
     * ACTION_VIEW with the BROWSABLE category lets the app's link handling treat the path like a
     * link tapped in a browser.
     */
    private fun open(link: String, over: Activity) =
        LocalApi.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jalvolin.com/se/$link")).addCategory(Intent.CATEGORY_BROWSABLE), over)

    /** A reader listens to two books, then moves each to history from its book's menu; the my-history link lists both under this year. */
    @Test
    fun booksListenedToAndMovedToHistoryAreListedInMyHistory() {
        // screen always holds the activity on top; each helper call returns the next one.
        var screen = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        for (book in listOf("book/the-salt-harbour-1001", "book/the-winter-orchard-1007")) {
            screen = LocalApi.tap(open(book, screen), "Listen")
            screen = LocalApi.tap(LocalApi.tap(open(book, screen), "More"), "Move to history")
        }

        // The header is found by the current year's text, so both books must be filed under this
        // year.
        val history = LocalApi.tap(open("my-history", screen), Year.now().toString())

        val texts = LocalApi.texts(history)
        assertTrue(texts.toString(), "The Salt Harbour" in texts && "The Winter Orchard" in texts)
    }
}
