/*
 * Tests the flows BookDetailsRepository emits for books loaded by object, id or ISBN. A stub
 * BookRepository gives one fixed fetch result to every lookup and records which lookup ran. Every
 * other dependency is built from unused(), so only the book lookups do any work. The cases cover a
 * partial book shown at once and then refreshed, failed refreshes for full and partial books,
 * error results for id and ISBN loads, and dynamic content for a book with an empty app view URL.
 */
package com.jalvolin.android.bookheader.repository

import com.jalvolin.android.rating.idleDownloadManager
import com.jalvolin.android.rating.unused
import com.jalvolin.api.service.ApiDynamicContentRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookDetailsRepositoryTest {

    /**
     * A single exception instance is shared, so the expected error results compare equal to the
     * emitted ones.
     */
    private val failure = IOException("offline")

    /**
     * Every book has id 7, which is why the recorded calls read "network 7". Only partial loading
     * and the app view URL vary.
     */
    private fun book(partial: Boolean = false, appViewUrl: String? = null) = Book(
        id = 7, title = "Title", summary = null, language = "sv", jalvolinPublishDate = null, originalPublishYear = null,
        bookRating = null, narratingRating = null, coverUrl = null, shareUrl = "https://example.test/share/7",
        audiobookLength = null, ebookLengthInPages = null, editions = emptyList(), upcomingEditions = emptyList(),
        genres = emptyList(), series = null, relatedReadingsUrl = null, nextContentUrl = null,
        appViewUrl = appViewUrl, isPartiallyLoaded = partial,
    )

    /** Answers every lookup with [result] and records which source was asked. */
    private class Books(private val result: FetchResult<Book>) : BookRepository {
        // Records, in order, the source and key of each lookup.
        val calls = mutableListOf<String>()
        override suspend fun getBookById(id: Int) = result.also { calls += "local $id" }
        override suspend fun getBookFromNetworkById(id: Int, isBulkLoad: Boolean) = result.also { calls += "network $id" }
        override suspend fun getBookByIsbn(isbn: String) = result.also { calls += "isbn $isbn" }
    }

    private fun repository(books: BookRepository): BookDetailsRepository {
        return BookDetailsRepository(
            AuthRepository(unused(), unused()),
            books,
            ReviewsRepository(unused(), unused(), unused(), AuthRepository(unused(), unused())),
            ApiDynamicContentRemoteDataSource(unused()),
            // The user book states are never loaded here; the download manager is only held.
            DefaultUserBookStateRepository(unused(), idleDownloadManager()),
            unused(),
        )
    }

    @Test
    fun aPartialBookShowsAtOnceThenLoadsFromTheNetwork() = runBlocking {
        val partial = book(partial = true)
        val full = book()
        val books = Books(FetchSuccess(full))
        assertEquals(
            listOf(BookDetailsResult.Loading(partial), BookDetailsResult.Success(full)),
            repository(books).loadBookByBookFlow(partial).toList(),
        )
        assertEquals(listOf("network 7"), books.calls)
    }

    @Test
    fun aFailedRefreshKeepsAFullBookButFailsAPartialOne() = runBlocking {
        val full = book()
        // A full book whose refresh fails still emits only its Success, without a Loading step or
        // an error.
        assertEquals(listOf(BookDetailsResult.Success(full)), repository(Books(FetchFailure(failure))).loadBookByBookFlow(full).toList())
        val partial = book(partial = true)
        // A partial book has nothing complete to fall back on. It is shown as Loading, then ends
        // in ErrorBookId carrying the id, the cause and the partial book.
        assertEquals(
            listOf(BookDetailsResult.Loading(partial), BookDetailsResult.ErrorBookId(7, failure, partial)),
            repository(Books(FetchFailure(failure))).loadBookByBookFlow(partial).toList(),
        )
    }

    @Test
    fun anIdOrIsbnLoadStartsLoadingAndEndsInItsOwnError() = runBlocking {
        val books = Books(FetchFailure(failure))
        val repository = repository(books)
        // No book exists yet, so Loading holds null. With forceRefresh the id load goes to the
        // network.
        assertEquals(
            listOf(BookDetailsResult.Loading(null), BookDetailsResult.ErrorBookId(7, failure, null)),
            repository.loadBookByIdFlow(7, forceRefresh = true).toList(),
        )
        // The ISBN load ends in its own ErrorIsbn type, keyed by the ISBN instead of an id.
        assertEquals(
            listOf(BookDetailsResult.Loading(null), BookDetailsResult.ErrorIsbn("978", failure)),
            repository.loadBookByIsbnFlow("978").toList(),
        )
        // Each load made exactly one lookup, in the order the loads ran.
        assertEquals(listOf("network 7", "isbn 978"), books.calls)
        // The latest result is what the screen reads.
        assertEquals(BookDetailsResult.ErrorIsbn("978", failure), repository.bookResultsFlow.value)
    }

    @Test
    fun aBookWithoutAnAppViewUrlHasNoDynamicContent() = runBlocking {
        val repository = repository(Books(FetchSuccess(book(appViewUrl = ""))))
        repository.loadBookByIdFlow(7, forceRefresh = false).toList()
        val content = repository.dynamicContentItems.first()
        assertTrue(content is LoadState.Error)
    }
}
