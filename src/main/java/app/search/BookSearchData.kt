package app.search

import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.search.SearchResultResponse

/**
 * Value object holding the current book search parameters.
 */
data class BookSearchData(
    val query: String = "",
    val initialContent: SearchResultResponse? = null,
    val filters: BookListFilters,
    val bookUrl: String = "",
    val shouldReportResponse: Boolean = true,
) {
    /**
     * Creates a copy with updated book URL, keeping query and filters and dropping the initial content.
     *
     * @param newBookUrl The new URL for the search request
     * @param isSearchDeepLink Value for [shouldReportResponse] (default false)
     * @return New BookSearchData with the updated book URL
     */
    fun copyWithBookUrl(newBookUrl: String, isSearchDeepLink: Boolean = false): BookSearchData =
        BookSearchData(
            query = this.query,
            initialContent = null,
            filters = this.filters,
            bookUrl = newBookUrl,
            shouldReportResponse = isSearchDeepLink,
        )
}
