/*
 * Tests AppRemoteBookmarkFetcher, which compares a remote bookmark for book 7 with the locally
 * stored one. It reports or stores the remote audio position only when it is newer and usable. The
 * fetcher gets an UncachedBookmarkService that returns a fixed FetchResult, plus a reflection
 * proxy of UserBooksRepository. The proxy answers getBookmark with the local bookmark and records
 * updateBookmark calls in written. It throws on any other method, so an unexpected repository call
 * fails the test.
 */
package com.jalvolin.android.player.bookmark

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.service.UncachedBookmarkService
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Resuming a book where another device left it. */
class AppRemoteBookmarkFetcherTest {

    private val earlier = DateTime(2024, 5, 1, 12, 0)
    private val later = earlier.plusMinutes(5)
    private val written = mutableListOf<Bookmark>()

    /**
     * Positions are given in seconds here while the fetcher returns milliseconds, so a remote
     * position of 90 comes back as 90_000.
     */
    private fun bookmark(at: DateTime, positionSeconds: Int?) =
        Bookmark(7, at, Book.Edition.Format.AudioBook, audioBookPosition = positionSeconds)

    private fun fetcher(local: Bookmark?, remote: FetchResult<Bookmark>) = AppRemoteBookmarkFetcher(
        object : UncachedBookmarkService {
            override suspend fun getBookmark(bookId: Int) = remote
        },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserBooksRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getBookmark" -> local
                "updateBookmark" -> { written += args!![0] as Bookmark; Unit }
                else -> error("unused: ${method.name}")
            }
        } as UserBooksRepository,
    )

    @Test
    fun aNewerRemotePositionWinsAndIsStoredInMilliseconds() = runBlocking {
        val remote = bookmark(later, 90)
        // A later remote at 90 s beats a local one at 30 s, and with no local bookmark the remote
        // one is taken as well.
        assertEquals(90_000L, fetcher(bookmark(earlier, 30), FetchSuccess(remote)).fetchNewerRemoteBookmarkAudioPosition(7))
        assertEquals(90_000L, fetcher(null, FetchSuccess(remote)).fetchNewerRemoteBookmarkAudioPosition(7))

        fetcher(bookmark(earlier, 30), FetchSuccess(remote)).syncNewerRemoteBookmark(7)
        assertEquals(listOf(remote), written)
    }

    @Test
    fun anOlderSamePlaceUnplacedOrFailedRemoteBookmarkIsIgnored() = runBlocking {
        // Cases in order: remote older than local, remote newer but at the same 90 s, remote with
        // no audio position, and a failed fetch; each gives null.
        assertNull(fetcher(bookmark(later, 30), FetchSuccess(bookmark(earlier, 90))).fetchNewerRemoteBookmarkAudioPosition(7))
        assertNull(fetcher(bookmark(earlier, 90), FetchSuccess(bookmark(later, 90))).fetchNewerRemoteBookmarkAudioPosition(7))
        assertNull(fetcher(bookmark(earlier, 30), FetchSuccess(bookmark(later, null))).fetchNewerRemoteBookmarkAudioPosition(7))
        assertNull(fetcher(bookmark(earlier, 30), FetchFailure(IOException("offline"))).fetchNewerRemoteBookmarkAudioPosition(7))

        // An older remote bookmark is not written, so written stays empty.
        fetcher(bookmark(later, 30), FetchSuccess(bookmark(earlier, 90))).syncNewerRemoteBookmark(7)
        assertEquals(emptyList<Bookmark>(), written)
    }
}
