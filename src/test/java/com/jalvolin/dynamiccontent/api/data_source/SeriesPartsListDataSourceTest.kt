/*
 * Tests SeriesPartsListDataSource, a PageKeyedDataSource keyed by URL, under Robolectric. Its
 * remote serves queued answers in order and logs each URL. networkState is observed from
 * construction onward, so every state it delivers is recorded. Each test calls loadInitial or
 * loadAfter with callbacks that collect the pages, then idles the main looper so queued work and
 * posted states arrive before the asserts. The tests cover following next links, dropping parts
 * without a book, using the series name as title, and a failed first page that retryLoad fetches
 * again.
 */
package com.jalvolin.dynamiccontent.api.data_source

import android.os.Looper
import androidx.paging.PageKeyedDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.remote.SeriesRemoteDataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.Series
import com.jalvolin.dynamiccontent.paging.NetworkState
import java.io.IOException
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeriesPartsListDataSourceTest {

    private fun link(href: String) = Link(href, "GET")

    private fun book(id: Int) = Book(
        id = id, title = "Part $id", summary = null, language = "sv",
        jalvolinPublishDate = DateTime(2021, 5, 1, 0, 0), originalPublishYear = null,
        bookRating = null, narratingRating = null,
        coverUrl = null, shareUrl = "https://example.test/$id", audiobookLength = null, ebookLengthInPages = null,
        editions = emptyList(), upcomingEditions = emptyList(), genres = emptyList(), series = null,
        relatedReadingsUrl = null, nextContentUrl = null,
    )

    /**
     * Builds series 7 named Dune. Each vararg entry becomes a part numbered from 1, and a null
     * entry makes a part with no book, which the source must drop.
     */
    private fun page(next: String?, vararg books: Book?) = Series(
        id = 7, name = "Dune", bookCount = 3, imageUrl = null, description = null,
        seriesLinks = Series.SeriesLinks(
            self = link("https://api.test/series/7"),
            follow = link("https://api.test/follow"),
            unfollow = link("https://api.test/unfollow"),
            next = next?.let { link(it) },
            previous = null,
            authorsBooks = null,
        ),
        seriesParts = books.mapIndexed { index, book -> Series.SeriesPart(index + 1, Links(link("https://api.test/part")), book) },
    )

    private val requested = mutableListOf<String>()
    /**
     * Answers are taken front first, one per fetch. A fetch beyond the queued answers finds the
     * deque empty, and removeFirst throws NoSuchElementException.
     */
    private val answers = ArrayDeque<FetchResult<Series>>()
    /**
     * loadInitial must fetch this URL, since no key exists before the first page.
     */
    private val source = SeriesPartsListDataSource(
        object : SeriesRemoteDataSource {
            override suspend fun fetchSeries(url: String): FetchResult<Series> {
                requested += url
                return answers.removeFirst()
            }
        },
        "https://api.test/series/7?offset=0&limit=50",
    )

    private val states = mutableListOf<NetworkState>()

    init {
        // observeForever must be called on the main thread, which is where Robolectric runs the
        // test body. Registering in init catches states from the first load onward.
        source.networkState.observeForever { states += it }
    }

    /**
     * Runs everything queued on the main looper. Without it, the callbacks and the posted states
     * would not have arrived yet.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun partsArePagedThroughTheNextLinksAndPartsWithoutABookAreDropped() {
        // The first page holds book 1, a part with no book, and book 2, plus a next link. The
        // middle part is dropped, giving ids [1, 2].
        answers += FetchSuccess(page("https://api.test/series/7?offset=2", book(1), null, book(2)))
        answers += FetchSuccess(page(null, book(3)))
        val pages = mutableListOf<Triple<List<Int>, String?, String?>>()

        source.loadInitial(
            PageKeyedDataSource.LoadInitialParams(50, false),
            object : PageKeyedDataSource.LoadInitialCallback<String, Book>() {
                // The source must report pages without a total count, so reaching this overload
                // fails the test.
                override fun onResult(data: List<Book>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) =
                    throw AssertionError("no count is given")

                override fun onResult(data: List<Book>, previousPageKey: String?, nextPageKey: String?) {
                    pages += Triple(data.map { it.id }, previousPageKey, nextPageKey)
                }
            },
        )
        idle()
        // Exactly one initial page must have arrived, and its next key drives the second load.
        val nextKey = pages.single().third!!
        source.loadAfter(
            PageKeyedDataSource.LoadParams(nextKey, 50),
            object : PageKeyedDataSource.LoadCallback<String, Book>() {
                override fun onResult(data: List<Book>, adjacentPageKey: String?) {
                    pages += Triple(data.map { it.id }, null, adjacentPageKey)
                }
            },
        )
        idle()

        assertEquals(listOf("https://api.test/series/7?offset=0&limit=50", "https://api.test/series/7?offset=2"), requested)
        assertEquals(listOf(listOf(1, 2), listOf(3)), pages.map { it.first })
        // The last page has no next link, so paging stops there.
        assertEquals(null, pages.last().third)
        // LiveData hands on the last posted state of each load.
        assertEquals(listOf(NetworkState.Success, NetworkState.Paging), states)
        assertEquals("Dune", source.dynamicContentTitle.value)
    }

    @Test
    fun aFailedFirstPageIsReportedAndRetryLoadsItAgain() {
        answers += FetchFailure<Series>(IOException("offline"))
        answers += FetchSuccess(page(null, book(1)))
        val loaded = mutableListOf<List<Int>>()

        source.loadInitial(
            PageKeyedDataSource.LoadInitialParams(50, false),
            object : PageKeyedDataSource.LoadInitialCallback<String, Book>() {
                override fun onResult(data: List<Book>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) =
                    throw AssertionError("no count is given")

                override fun onResult(data: List<Book>, previousPageKey: String?, nextPageKey: String?) {
                    loaded += data.map { it.id }
                }
            },
        )
        idle()
        assertTrue(loaded.isEmpty())
        // A failed first page delivers no data and leaves Failed as the last state.
        assertTrue(states.last() is NetworkState.Failed)

        // retryLoad makes a second fetch, which takes the queued success. The page is delivered
        // through the callback of the first loadInitial call.
        source.retryLoad()
        idle()

        assertEquals(listOf(listOf(1)), loaded)
        assertEquals(NetworkState.Success, states.last())
        assertEquals(2, requested.size)
    }
}
