package com.jalvolin.android.quanenex.ui

import android.content.Intent
import android.net.Uri
import com.jalvolin.android.LocalApi
import com.jalvolin.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class ReaderBookmarkJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /**
     * A reader signed in on the API stand-in opens an e-book, goes to its third chapter through the
     * contents and bookmarks it with a note: the bookmarks list it at that chapter's position, and
     * picked there from the first chapter, it opens the third again.
     */
    @Test
    fun aChapterBookmarkIsListedAndOpensIt() {
        val home = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jalvolin.com/se/book/the-salt-harbour-1001")).addCategory(Intent.CATEGORY_BROWSABLE)
        var reader = LocalApi.tap(LocalApi.open(link, home), "Read")
        val contents = reader.getString(R.string.reader_toc_title)
        val bookmarks = reader.getString(R.string.reader_bookmarks)

        reader = LocalApi.tap(LocalApi.tap(reader, contents), "The Night Ferry")
        assertTrue(LocalApi.texts(reader).toString(), "3 of 3" in LocalApi.texts(reader))
        reader = LocalApi.type(LocalApi.tap(LocalApi.tap(reader, bookmarks), reader.getString(R.string.bookmarks_add)), "At the ferry")

        reader = LocalApi.tap(LocalApi.tap(reader, contents), "The Tide Brings Something In")
        val listed = LocalApi.texts(LocalApi.tap(reader, bookmarks))
        assertEquals(listed.toString(), listOf("67%", "At the ferry"), listed.dropWhile { it != reader.getString(R.string.bookmarks_add) }.drop(1).take(2))
        reader = LocalApi.tap(reader, "At the ferry")
        assertTrue(LocalApi.texts(reader).toString(), "3 of 3" in LocalApi.texts(reader))
    }
}
