/*
 * Tests BookListPagingSource with a remote that records each fetch's arguments and returns a
 * per-test answer. The selected languages are fixed to en and de, and the content-filter storage
 * allows erotic content. The source reports list states through one callback and, on the first
 * page only, sort and filter options through another; the tests collect both. Each test runs one
 * Refresh load, where a null key means the first page and any other key is a later page's URL.
 */
package com.jalvolin.dynamiccontent.paging

import androidx.paging.PagingSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.remote.BookListRemoteDataSource
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.domainmodels.search.Sort
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BookListPagingSourceTest {

    /**
     * Holds one fetch's arguments under the names the tests assert on: tags as languages,
     * excludeIsbns as formats and includeMedia as erotic.
     */
    private class Request(val url: String, val languages: List<String>?, val formats: List<String>?, val erotic: Boolean)

    private val requests = mutableListOf<Request>()
    private val states = mutableListOf<BookListState>()
    private val options = mutableListOf<BookListSortOptions>()

    /**
     * Always has an empty book list. The next link becomes nextKey, and the sort, active filters
     * and title feed the reported options.
     */
    private fun response(count: Int, next: String? = null) = BookListResponse(
        books = emptyList(),
        links = BookListResponse.Links(
            self = Link("https://api.test/list", "GET"),
            next = next?.let { Link(it, "GET") },
            sort = listOf(Link("https://api.test/list?sort=title", "GET", "Title")),
        ),
        count = count,
        activeFilters = BookListResponse.Filters(languages = listOf("sv"), formats = listOf("audio")),
        filterOptions = listOf("language", "format"),
        sort = Sort("title", "asc"),
        title = "Crime",
    )

    private fun source(filter: Filter?, answer: () -> FetchResult<BookListResponse>) = BookListPagingSource(
        object : BookListRemoteDataSource {
            override suspend fun fetchBookList(url: String, tags: List<String>?, excludeIsbns: List<String>?, includeMedia: Boolean): FetchResult<BookListResponse> {
                requests += Request(url, tags, excludeIsbns, includeMedia)
                return answer()
            }
        },
        BookListData(filter, "https://api.test/list"),
        listOf("en", "de"),
        object : BookContentFilterStorage { override var allowEroticContent = true },
        { options += it },
        { states += it },
    )

    private fun PagingSource<String, Any>.loadKey(key: String?) = runBlocking { load(PagingSource.LoadParams.Refresh(key, 20, false)) }

    @Test
    fun firstPageReportsStateSortAndFilterOptions() {
        val result = source(null) { FetchSuccess(response(0, next = "https://api.test/list?page=2")) }.loadKey(null)

        result as PagingSource.LoadResult.Page
        assertEquals("https://api.test/list?page=2", result.nextKey)
        assertEquals("https://api.test/list", requests.single().url)
        // Without a filter the user's selected languages are sent, and no formats.
        assertEquals(listOf("en", "de"), requests.single().languages)
        assertEquals(emptyList<String>(), requests.single().formats)
        assertTrue(requests.single().erotic)
        assertEquals(listOf(BookListState.LOADING, BookListState.EMPTY), states)
        val reported = options.single()
        // Sort("title", "asc") is reported as field and direction joined by a pipe.
        assertEquals("title|asc", reported.activeSortOption)
        assertEquals(Filter(listOf("sv"), listOf("audio")), reported.activeFilerOptions)
        assertEquals("Crime", reported.collectionTitle)
    }

    @Test
    fun filterOverridesSelectedLanguagesAndLaterPagesReportNoOptions() {
        // An empty language list in the filter still replaces en and de, and the filter's formats
        // are sent.
        val result = source(Filter(languages = emptyList(), formats = listOf("ebook"))) { FetchSuccess(response(0)) }
            .loadKey("https://api.test/list?page=3")

        assertTrue(result is PagingSource.LoadResult.Page)
        assertEquals("https://api.test/list?page=3", requests.single().url)
        assertEquals(emptyList<String>(), requests.single().languages)
        assertEquals(listOf("ebook"), requests.single().formats)
        // A later page starts with PAGING rather than LOADING, and count 0 there gives POPULATED
        // where a first page gave EMPTY.
        assertEquals(listOf(BookListState.PAGING, BookListState.POPULATED), states)
        assertTrue(options.isEmpty())
    }

    @Test
    fun failuresAreErrorOnTheFirstPageAndPagingErrorLater() {
        val failure = IOException("offline")
        val first = source(null) { FetchFailure(failure) }.loadKey(null)
        assertEquals(failure, (first as PagingSource.LoadResult.Error).throwable)
        assertEquals(listOf(BookListState.LOADING, BookListState.ERROR), states)

        states.clear()
        // A failure on a later page reports PAGING_ERROR, where the first page reported ERROR.
        source(null) { FetchFailure(failure) }.loadKey("https://api.test/list?page=2")
        assertEquals(listOf(BookListState.PAGING, BookListState.PAGING_ERROR), states)
    }
}
