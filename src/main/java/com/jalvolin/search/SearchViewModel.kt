package com.jalvolin.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.datasource.local.SearchSampleLocalDataSource
import com.jalvolin.search.repository.SearchRepository
import searchquery.SearchQueryState
import searchstate.SearchAnalytics
import searchstate.SearchType

class SearchViewModel(
    private val userRepository: UserRepository,
    private val discoveryLinkProvider: DiscoveryLinkProvider,
    private val searchSampleLocalDataSource: SearchSampleLocalDataSource,
    private val searchAnalytics: SearchAnalytics,
    private val searchRepository: SearchRepository,
) : ViewModel() {
    /**
     * The query starts empty, with a null second field.
     */
    private val _queryLiveData = MutableLiveData(SearchQueryState("", null))
    val queryLiveData: MutableLiveData<SearchQueryState> = _queryLiveData

    /**
     * The search type is nullable and starts on SearchResult.
     */
    val searchTypeState = MutableStateFlow<SearchType?>(SearchType.SearchResult)

    val searchType = searchTypeState.asLiveData().distinctUntilChanged()

    private val _resultsLiveData = MutableLiveData<ListItemsResult>()
    val resultsLiveData: MutableLiveData<ListItemsResult> = _resultsLiveData

    val errorEvents = MutableLiveData<Any>()
    private val _navigation = MutableLiveData<Any>()
    val navigation: MutableLiveData<Any> = _navigation
    /**
     * Lazily starts collecting on the first subscriber and keeps going until viewModelScope ends.
     * The value stays Pair(null, null) until the first sample arrives.
     */
    val searchResults = searchSampleLocalDataSource.samples.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        Pair(null, null),
    )

    private var selectedIndex: Int? = null

    init {
        // viewModelScope runs on the main thread, so setting the value directly is allowed.
        viewModelScope.launch {
            searchRepository.results.collect { _resultsLiveData.value = it }
        }
        viewModelScope.launch {
            // The StateFlow gives its current value to new collectors, so analytics also receives
            // the initial SearchResult.
            searchTypeState.collect { type -> searchAnalytics.onSearchTypeChanged(type) }
        }
    }
}
