package com.jalvolin.search.searchresult

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.TabSearchParams
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.search.repository.BookSearchData
import com.jalvolin.search.repository.BookSearchPagerCreator
import com.jalvolin.search.repository.SearchAuthorsPagingSourceFactory
import com.jalvolin.search.repository.SearchNarratorsPagingSourceFactory
import com.jalvolin.search.repository.SearchRepository
import com.jalvolin.search.repository.SearchSortFilterOptions
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The search tab's results, built by the Hilt graph (ViewModelCImpl id 42). A search is a query
 * with an optional action URL (a suggestion's search link); its books, authors and narrators are
 * paged per tab.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchResultViewModel(val repository: SearchRepository) : ViewModel() {

    val queryFlow = MutableSharedFlow<SearchData>(replay = 1)


    /**
     * Results are derived from queryFlow only after it passes through distinctUntilChanged.
     */
    val searchResults = queryFlow
        .distinctUntilChanged()
        .transformLatest { (query, url) ->
            // With nothing to search there is no loading state; a query without a URL has no
            // first response, and each tab then loads its own first page.
            if (query.isEmpty() && url.isNullOrEmpty()) {
                emit(SearchState.EmptyQuery)
                return@transformLatest
            }
            emit(SearchState.Loading)
            if (url.isNullOrEmpty()) {
                emit(SearchState.ValidResult(query, null, null))
                return@transformLatest
            }
            when (val result = repository.searchSuggestionByUrl(url)) {
                is FetchSuccess -> emit(SearchState.ValidResult(query, result.value.facets, result.value.books))
                is FetchFailure -> emit(SearchState.ErrorResult(result.throwable))
            }
        }

    /**
     * EmptyState until the first search.
     */
    val _searchResultState = MutableStateFlow<SearchState>(SearchState.EmptyState)

    val searchResultState: StateFlow<SearchState> = _searchResultState

    /**
     * 0 books, 1 authors, 2 narrators.
     */
    val _selectedTab = MutableStateFlow(0)

    val selectedTab: StateFlow<Int> = _selectedTab

    // Per-tab scroll position (first visible item and its offset), indexed by tab
    var tabScrollIndices = arrayListOf(0, 0, 0)
    var tabScrollOffsets = arrayListOf(0, 0, 0)

    /**
     * The first argument picks the tab and must be 0, 1 or 2, or the list access throws
     * IndexOutOfBoundsException. For example, updateListStateForTab(1, 4, 7) turns tabScrollIndices into [0,
     * 4, 0] and tabScrollOffsets into [0, 7, 0].
     */
    fun updateListStateForTab(tab: Int, index: Int, scrollPosition: Int) {
        tabScrollIndices[tab] = index
        tabScrollOffsets[tab] = scrollPosition
    }

    val sortFilterOptions = repository.sortFilterOptionsFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, SearchSortFilterOptions())

    val filterChanged = mutableStateOf(false)

    private val validResults = searchResultState.filterIsInstance<SearchState.ValidResult>()

    private fun tabParams(query: String) = TabSearchParams(
        query = query,
        languages = repository.languageProvider.getSelectedLanguages(),
        includeErotic = repository.bookContentFilterStorage.allowEroticContent,
    )

    val searchedBooksStateFlow = validResults.flatMapLatest { result ->
        val handler = repository.bookPagerSourceHandler
        // The first response's own link, otherwise the books tab search for the query.
        val bookUrl = result.books?.links?.self?.href
            ?: repository.discoveryLinkProvider.getUrl(ApiRoute.SearchTabBooks(tabParams(result.query)))
        handler.searchData = BookSearchData(result.query, result.books, null, bookUrl)
        Pager(PagingConfig(pageSize = 20), pagingSourceFactory = BookSearchPagerCreator(repository, handler)).flow
    }.cachedIn(viewModelScope)

    val searchedAuthorStateFlow = validResults.flatMapLatest { result ->
        Pager(PagingConfig(pageSize = 20), pagingSourceFactory = SearchAuthorsPagingSourceFactory(repository, result.facets?.authors, result.query)).flow
    }.cachedIn(viewModelScope)

    val searchedNarratorStateFlow = validResults.flatMapLatest { result ->
        Pager(PagingConfig(pageSize = 20), pagingSourceFactory = SearchNarratorsPagingSourceFactory(repository, result.facets?.narrators, result.query)).flow
    }.cachedIn(viewModelScope)

    init {
        viewModelScope.launch { searchResults.collect { _searchResultState.value = it } }
    }

    fun search(searchData: SearchData) {
        queryFlow.tryEmit(searchData)
    }

    fun applyFilter(filter: Filter) {
        filterChanged.value = true
        reloadBooks { it.copy(filter = filter) }
    }

    fun applySort(bookUrl: String) = reloadBooks { it.copy(bookUrl = bookUrl) }

    /**
     * A chosen filter or sort drops the first response and reloads the books tab from its first
     * page.
     */
    private fun reloadBooks(change: (BookSearchData) -> BookSearchData) {
        val handler = repository.bookPagerSourceHandler
        handler.searchData = change(handler.searchData).copy(initialContent = null)
        handler.bookSearchPagerSource?.invalidate()
    }
}
