/*
 * Holds the shared state for book search paging: the sort and filter options as a state flow, the
 * current search data, and the latest pager source. BookSearchPagerCreator reads searchData and
 * stores each new source here.
 */
package com.jalvolin.search.repository

import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.search.searchresult.SelectedLanguagesProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BookPagerSourceHandler(
    val discoveryLinkProvider: DiscoveryLinkProvider,
    val languageProvider: SelectedLanguagesProvider,
    val bookContentFilterStorage: BookContentFilterStorage,
) {
    val _searchSortFilterState: MutableStateFlow<SearchSortFilterOptions> =
        MutableStateFlow(SearchSortFilterOptions())
    /**
     * Read-only view of the options; updates go through _searchSortFilterState.
     */
    val searchSortFilterState: StateFlow<SearchSortFilterOptions> = _searchSortFilterState
    /**
     * Read each time a pager source is created, so it must be set before paging restarts.
     */
    var searchData: BookSearchData = BookSearchData()
    /**
     * Null until the creator first runs; afterwards it holds the most recent source.
     */
    var bookSearchPagerSource: BookSearchPagerSource? = null
}
