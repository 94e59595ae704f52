package app.search

import timber.log.Timber

import app.discovery.DiscoveryRepository
import app.filters.BookListFilterBuilder

/**
 * Controller that manages the book search paging source.
 *
 * Owns [BookSearchData] and [BookSearchPagerSource].
 */
class BookSearchController(
    val discoveryLinkProvider: DiscoveryRepository,
    val searchConfig: BookListFilterBuilder,
) {

    /**
     * Starts with filters from searchConfig and is replaced by the setters, never mutated.
     */
    var searchData: BookSearchData =
        BookSearchData(filters = searchConfig.createFilters())

    var pagingSource: BookSearchPagerSource? = null

    /**
     * Updates the book URL and invalidates the paging source to trigger a new search.
     */
    fun setBookUrl(url: String) {
        Timber.d("setBookUrl: $url")
        searchData = searchData.copyWithBookUrl(url)
        // Does nothing until a paging source has been assigned.
        pagingSource?.b()
    }

    /**
     * Updates the book URL with response reporting enabled and invalidates the
     * paging source to trigger a new search.
     */
    fun setBookUrlWithReport(url: String) {
        Timber.d("setBookUrl: $url")
        // Unlike setBookUrl, this sets shouldReportResponse to true, so the first fetched page is
        // reported.
        searchData = searchData.copyWithBookUrl(url, isSearchDeepLink = true)
        pagingSource?.b()
    }
}
