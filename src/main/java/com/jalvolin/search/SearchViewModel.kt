package com.jalvolin.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.markers.SearchFocusSection
import com.jalvolin.common.live_data.Event
import com.jalvolin.domain.datasource.local.SearchSampleLocalDataSource
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.search.searchresult.SearchData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The search tab's shared state, built by the Hilt graph (ViewModelCImpl id 45) with these
 * arguments in this order and shared by the tab's fragments through the activity.
 */
class SearchViewModel(
    private val userRepository: UserRepository,
    private val discoveryLinkProvider: DiscoveryLinkProvider,
    private val searchSampleLocalDataSource: SearchSampleLocalDataSource,
    private val recentSearchRepository: RecentSearchRepository,
) : ViewModel() {
    /**
     * Last user id seen; null until the first emission.
     */
    private var lastUserId: Int? = null

    /**
     * The query starts empty, with no action URL.
     */
    val mutableSearchState: MutableLiveData<SearchData> = MutableLiveData(SearchData("", null))

    val searchState: LiveData<SearchData> = mutableSearchState

    /**
     * The search tab opens on the results.
     */
    val mutableTabState: MutableStateFlow<SearchFocusSection> = MutableStateFlow(SearchFocusSection.SearchResult)

    /**
     * Observers get a tab only when it differs from the one before.
     */
    val tabLiveData: LiveData<SearchFocusSection> = mutableTabState.asLiveData().distinctUntilChanged()

    private val mutableNavigationEvents: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Fires when the signed-in user changes after the first id, so the screen starts over.
     */
    val navigationEvents: LiveData<Event<Unit>> = mutableNavigationEvents

    val mutableQueryEvents: MutableLiveData<Event<String>> = MutableLiveData()

    val queryEvents: LiveData<Event<String>> = mutableQueryEvents

    /**
     * Set by the deep-link router when a search deep link arrives while the tab exists.
     */
    val deepLinkEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * The stored search sample (query, action URL); both null until the store emits.
     */
    val samples: StateFlow<Pair<String?, String?>> =
        searchSampleLocalDataSource
            .searchSample
            .stateIn(viewModelScope, SharingStarted.Eagerly, Pair(null, null))

    init {
        viewModelScope.launch {
            userRepository.userIdFlow.collect { userId ->
                if (userId != lastUserId && lastUserId != null) {
                    mutableNavigationEvents.value = Event(Unit)
                }
                lastUserId = userId
            }
        }
        viewModelScope.launch {
            // A search sample tapped on a dynamic page (stored on its way to this tab) is searched
            // once, then cleared; a null or blank query is dropped.
            samples.collect { (query, actionUrl) ->
                if (!query.isNullOrBlank()) {
                    mutableSearchState.value = SearchData(query, actionUrl)
                    mutableQueryEvents.value = Event(query)
                    clearSamples()
                }
            }
        }
    }

    fun setTab(searchFocusSection: SearchFocusSection) {
        mutableTabState.value = searchFocusSection
    }

    /**
     * Back to the results tab with an empty query.
     */
    fun resetSearch() {
        mutableTabState.value = SearchFocusSection.SearchResult
        mutableSearchState.value = SearchData("", null)
        mutableQueryEvents.value = Event("")
    }

    fun clearSamples() {
        viewModelScope.launch { searchSampleLocalDataSource.clearSearchSample() }
    }

    /**
     * If the view model is cleared first, the save is cancelled with viewModelScope.
     */
    fun saveQuery(query: String) {
        viewModelScope.launch { recentSearchRepository.addRecentSearchQuery(query) }
    }
}
