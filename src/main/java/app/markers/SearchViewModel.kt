/*
 * Holds the search screen's state as LiveData and flows: the query, the focus section,
 * suggestions, query events and a pair of stored audio samples. Init starts two collectors in
 * viewModelScope. One turns a changed user id into a one-shot navigation event, and the other
 * keeps the samples flow collected. The setters update the tab flow, clear the sample data store
 * or add a query to the history store.
 */
package app.markers

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.book.repository.UserUpdater
import app.discovery.DiscoveryRepository
import app.dispatch3.CrashReportTask
import app.livedata.ConsumableEvent
import app.paging.SearchData
import app.search.SearchViewModel as SearchRepositoryViewModel
import app.settings3.SettingsStore
import com.jalvolin.storage.search.datastore.searchSampleDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SearchViewModel(
  private val userRepository: UserUpdater,
  private val discoveryLinkProvider: DiscoveryRepository,
  private val searchSampleLocalDataSource: SettingsStore,
  private val searchHistoryStore: CrashReportTask,
  val searchRepository: SearchRepositoryViewModel
) : ViewModel() {
  /**
   * Last user id seen by the init collector. It is null until the first value arrives, so the
   * first emission never fires a navigation event.
   */
  private var lastSampleId: Int? = null

  val mutableSearchState: MutableLiveData<SearchData> = MutableLiveData<SearchData>(SearchData("", null))

  val searchState: LiveData<SearchData> = mutableSearchState

  val mutableTabState: MutableStateFlow<SearchFocusSection> = MutableStateFlow(SearchFocusSection.SearchResult)

  /**
   * distinctUntilChanged drops repeats, so setting the same section twice notifies observers only
   * once.
   */
  val tabLiveData: LiveData<SearchFocusSection> = mutableTabState.asLiveData().distinctUntilChanged()

  private val mutableNavigationEvents: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  val navigationEvents: LiveData<ConsumableEvent<Unit>> = mutableNavigationEvents

  val mutableSuggestions: MutableLiveData<Books?> = MutableLiveData()

  val mutableQueryEvents: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()

  val queryEvents: LiveData<ConsumableEvent<String>> = mutableQueryEvents

  /**
   * Eagerly starts collecting when the ViewModel is created, and the value stays Pair(null, null)
   * until the store emits.
   */
  val samples: StateFlow<Pair<AudioSample?, AudioSample?>> =
    searchSampleLocalDataSource
      .samples
      .stateIn(viewModelScope, SharingStarted.Eagerly, Pair(null, null))

  init {
    // Emit a navigation event whenever the id changes after the first value
    viewModelScope.launch {
      userRepository.userId.collectLatest { userId ->
        if (userId != lastSampleId && lastSampleId != null) {
          mutableNavigationEvents.value = ConsumableEvent(Unit)
        }
        lastSampleId = userId
      }
    }
    viewModelScope.launch {
      samples.collect { }
    }
  }

  fun setTab(searchFocusSection: SearchFocusSection) {
    mutableTabState.value = searchFocusSection
  }

  fun clearSamples() {
    viewModelScope.launch {
      searchSampleLocalDataSource.context.searchSampleDataStore.edit { it.clear() }
    }
  }

  fun saveQuery(query: String) {
    viewModelScope.launch {
      // This runs in viewModelScope, so the add is cancelled if the ViewModel is cleared before it
      // finishes.
      searchHistoryStore.add(query)
    }
  }
}
