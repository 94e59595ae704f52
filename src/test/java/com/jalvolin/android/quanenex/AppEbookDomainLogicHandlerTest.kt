/*
 * Tests two jobs of AppEbookDomainLogicHandler. One is deciding whether a remote ebook bookmark
 * should be offered over the local one; the other is debouncing progress reports before posting
 * them. The collaborators are fakeApi delegates with only the members the handler needs
 * overridden. The repository returns a fixed local bookmark. The uncached service wraps the remote
 * lambda's result in FetchSuccess, or in FetchFailure on null. The progress service records posts
 * and can report a block. The dispatcher is a parameter, so the debounce can run on the test
 * scheduler's virtual clock.
 */
package com.jalvolin.android.quanenex

import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.android.quanenex.models.EbookProgress
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.service.UncachedBookmarkService
import com.jalvolin.userbooks.sync.fakeApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AppEbookDomainLogicHandlerTest {

    private val earlier = DateTime(2024, 1, 1, 10, 0)
    private val later = DateTime(2024, 1, 2, 10, 0)

    /**
     * Bookmarks for book 7 in ebook format, whose position is a plain string, which is all the
     * comparison needs.
     */
    private fun bookmark(updated: DateTime, position: String) = Bookmark(7, updated, Book.Edition.Format.Ebook, position)

    private fun handler(
        local: Bookmark?,
        remote: () -> Bookmark?,
        posted: MutableList<ProgressDTO> = mutableListOf(),
        blockWith: ProgressStopReason? = null,
        dispatcher: TestDispatcher = StandardTestDispatcher(),
    ) = AppEbookDomainLogicHandler(
        object : UserBooksRepository by fakeApi<UserBooksRepository>(answers = { _, _ -> null }) {
            override suspend fun getBookmark(bookId: Int): Bookmark? = local
        },
        object : ProgressService by fakeApi<ProgressService>(answers = { _, _ -> null }) {
            override fun postProgress(progress: ProgressDTO, onBlockListener: ProgressService.OnBlockListener) {
                posted += progress
                blockWith?.let { onBlockListener.onBlock(it) }
            }
        },
        ApiSessionRemoteDataSource(fakeApi { _, _ -> null }),
        object : UncachedBookmarkService {
            // A null from remote becomes a FetchFailure, so the failure path is covered without
            // another fake.
            override suspend fun getBookmark(bookId: Int) =
                remote()?.let { FetchSuccess(it) } ?: FetchFailure(IllegalStateException("offline"))
        },
        EbookConsumptionController(fakeApi { _, _ -> null }),
        dispatcher,
    )

    @Test
    fun onlyANewerRemotePositionThatDiffersIsOffered() = runTest {
        assertEquals("b", handler(bookmark(earlier, "a"), { bookmark(later, "b") }).fetchNewerRemoteBookmark(7))
        // Without a local bookmark any remote one is newer.
        assertEquals("b", handler(null, { bookmark(earlier, "b") }).fetchNewerRemoteBookmark(7))
        // An older remote bookmark, or a newer one at the same place, is not offered.
        assertNull(handler(bookmark(later, "a"), { bookmark(earlier, "b") }).fetchNewerRemoteBookmark(7))
        assertNull(handler(bookmark(earlier, "a"), { bookmark(later, "a") }).fetchNewerRemoteBookmark(7))
        // A failed fetch has no value, and a throwing service is swallowed.
        assertNull(handler(bookmark(earlier, "a"), { null }).fetchNewerRemoteBookmark(7))
        assertNull(handler(bookmark(earlier, "a"), { throw IllegalStateException("boom") }).fetchNewerRemoteBookmark(7))
    }

    @Test
    fun progressIsDebouncedSoOnlyTheLastReportWithinTwoSecondsIsPosted() = runTest {
        // This dispatcher shares runTest's scheduler, so advanceTimeBy also moves the handler's
        // delayed work; a dispatcher on its own scheduler would never reach the delay.
        val dispatcher = StandardTestDispatcher(testScheduler)
        val posted = mutableListOf<ProgressDTO>()
        val blocked = mutableListOf<ProgressStopReason>()
        val handler = handler(null, { null }, posted, ProgressStopReason.ConsumptionLimit, dispatcher)

        handler.reportEbookProgress(EbookProgress(7, "isbn", "one", 0.1, 0.2)) { blocked += it }
        // The second report at 1_500 ms restarts the 2_000 ms wait, so the post falls due at 3_500
        // ms.
        advanceTimeBy(1500)
        handler.reportEbookProgress(EbookProgress(7, "isbn", "two", 0.3, 0.4)) { blocked += it }
        // At 1_500 + 1_999 = 3_499 ms the wait has not ended, so nothing is posted.
        advanceTimeBy(1999)
        runCurrent()
        assertEquals(emptyList<ProgressDTO>(), posted)

        // At 3_501 ms the wait is over: only the second report is posted, with its own start
        // progress of 0.3, and the stub's block reaches a listener exactly once.
        advanceTimeBy(2)
        runCurrent()
        assertEquals(listOf("two"), posted.map { it.bookmark })
        assertEquals(0.3, posted.single().startProgress, 0.0)
        assertEquals(listOf<ProgressStopReason>(ProgressStopReason.ConsumptionLimit), blocked)
    }
}
