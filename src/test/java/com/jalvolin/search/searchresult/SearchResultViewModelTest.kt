/*
 * Checks how SearchResultViewModel turns each SearchData into a SearchState, and how filter and
 * sort calls rewrite the book pager's search data. The view model runs over a real
 * SearchRepository whose remote source is an in-memory fake. The fake logs every suggestion URL
 * into requested and fails any URL that contains "fail", so the tests can see which searches
 * reached the network and how a failure shows up. After each search the main looper is drained, so
 * queued work has run before the state is read.
 */
package com.jalvolin.search.searchresult

import android.os.Looper
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.remote.SearchRemoteDataSource
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.Facets
import com.jalvolin.domainmodels.search.FacetsSearchResponse
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.search.repository.BookPagerSourceHandler
import com.jalvolin.search.repository.BookSearchData
import com.jalvolin.search.repository.SearchMetadata
import com.jalvolin.search.repository.SearchRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SearchResultViewModelTest {
    /**
     * The one canned book list. It is wrapped in every successful facets response, and the second
     * test also seeds the handler with it as the first response.
     */
    private val books = BookListResponse(emptyList(), BookListResponse.Links(Link("https://s/books?q=dune", "GET")), 3, BookListResponse.Filters(), emptyList())
    private val facets = Facets(emptyList(), emptyList())
    /**
     * Suggestion URLs in the order they were fetched, failing ones included. An empty list entry
     * means no request was made.
     */
    private val requested = mutableListOf<String>()

    private val links = object : DiscoveryLinkProvider {
        // Each route's URL is just its string form, so building URLs needs no discovery call.
        override fun getUrl(route: ApiRoute): String = route.toString()
    }
    private val content = object : BookContentFilterStorage {
        override var allowEroticContent = false
    }
    private val languages = object : SelectedLanguagesProvider {
        override fun getSelectedLanguages() = arrayListOf("sv")
    }
    private val remote = object : SearchRemoteDataSource {
        // Book and contributor searches throw, so a test that reaches them fails instead of
        // passing silently.
        override suspend fun searchBooksByUrl(url: String): FetchResult<BookListResponse> = throw UnsupportedOperationException()
        override suspend fun searchContributorByUrl(url: String): FetchResult<ContributorSearchCollectionResponse> = throw UnsupportedOperationException()
        override suspend fun searchSuggestionByUrl(url: String): FetchResult<FacetsSearchResponse> {
            requested += url
            // The choice is made by substring. A URL ending in fail gives FetchFailure, and the
            // suggest URL gives FacetsSearchResponse with count 3, the canned facets and books.
            return if (url.contains("fail")) FetchFailure(IOException("offline")) else FetchSuccess(FacetsSearchResponse(3, facets, books))
        }
    }
    /**
     * The same links, languages and content objects go into the repository and its
     * BookPagerSourceHandler, so the second test can reach the handler through the repository.
     */
    private val repository = SearchRepository(remote, languages, content, links, BookPagerSourceHandler(links, languages, content))

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Searches, drains the looper, then reads the state, so each assertion sees the state that
     * search left behind.
     */
    private fun SearchResultViewModel.after(searchData: SearchData): SearchState {
        search(searchData)
        idle()
        return searchResultState.value
    }

    /**
     * Only a SearchData that carries a link causes a fetch. A bare query gives ValidResult with
     * null facets and books, and an empty query gives EmptyQuery. Neither adds to requested.
     */
    @Test
    fun aSearchLinkIsFetchedWhileATypedQueryAndAnEmptyOneAreNot() {
        val viewModel = SearchResultViewModel(repository)
        // Before any search the view model is in EmptyState.
        assertEquals(SearchState.EmptyState, viewModel.searchResultState.value)

        assertEquals(SearchState.ValidResult("dune", null, null), viewModel.after(SearchData("dune", null)))
        assertEquals(SearchState.EmptyQuery, viewModel.after(SearchData("", null)))
        assertEquals(SearchState.ValidResult("dune", facets, books), viewModel.after(SearchData("dune", "https://s/suggest?q=dune")))
        // A failed fetch is checked by type only.
        assertTrue(viewModel.after(SearchData("dune", "https://s/fail")) is SearchState.ErrorResult)
        // Exactly two URLs were fetched, which shows the linkless and empty searches made no
        // request.
        assertEquals(listOf("https://s/suggest?q=dune", "https://s/fail"), requested)
        // The facets search sets all three counts.
        assertEquals(SearchMetadata(3, 0, 0), repository.searchMetadata.value)
    }

    /**
     * Filter and sort calls combine on the handler's search data. The query stays, the filter
     * comes from the first call, the URL comes from the second, and the preloaded response is
     * cleared to null.
     */
    @Test
    fun aFilterOrSortDropsTheFirstResponseAndKeepsTheRest() {
        val viewModel = SearchResultViewModel(repository)
        val handler = repository.bookPagerSourceHandler
        // Seeded with a response so the test can see that a filter or sort change drops it.
        handler.searchData = BookSearchData("dune", books, null, "https://s/books?q=dune")

        viewModel.applyFilter(Filter(listOf("sv"), listOf("ebook")))
        // Sorting after filtering keeps the filter and replaces only the URL, so the second call
        // does not undo the first.
        viewModel.applySort("https://s/books?q=dune&sort=title")

        assertEquals(BookSearchData("dune", null, Filter(listOf("sv"), listOf("ebook")), "https://s/books?q=dune&sort=title"), handler.searchData)
        assertTrue(viewModel.filterChanged.value)
    }
}
