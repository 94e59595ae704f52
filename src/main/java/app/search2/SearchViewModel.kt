/*
 * Turns typed text into search suggestion states and exposes the recent queries of the current
 * user. updateQuery normalizes input into one query flow; the state pipeline debounces it, cancels
 * stale fetches through flatMapLatest and shares the latest state eagerly in viewModelScope. Both
 * results and resultsState are views of that single shared state, so each query is fetched once
 * however many observers there are.
 */
package app.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.background.ViewModelStoreHelper
import app.book.repository.UserUpdater
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.recentsearch.UserSessionProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.util.Locale

class SearchViewModel(
    private val searchService: ViewModelStoreHelper,
    userRepository: UserUpdater,
    private val userData: UserSessionProvider
) : ViewModel() {

    /**
     * MutableStateFlow skips values equal to the current one, so setting the same query again
     * starts no new fetch.
     */
    private val query = MutableStateFlow("")

    val queryState = query.asLiveData().distinctUntilChanged()

    // A blank query yields the idle state; otherwise loading is emitted before the fetched suggestions.
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    private val stateFlow = query
        .debounce { if (it.isBlank()) 0L else 300L }
        .flatMapLatest {
            // The debounce above passes blank input at once and holds other input until 300 ms
            // pass without change; flatMapLatest then cancels this block when a newer query
            // arrives, so a slow reply never overwrites a newer state.
            flow<SearchResult> {
                if (it.isBlank()) {
                    emit(SearchResultEmpty.Idle)
                    return@flow
                }

                emit(SearchResultLoading)

                // Content types and the erotic-content flag are read on every fetch, so changes
                // apply from the next query.
                val result = searchService.suggestionRepository.fetchSuggestions(
                    query = it,
                    types = searchService.contentTypes.getTypes(),
                    isEroticContentAllowed = searchService.extras.isEroticContentAllowed()
                )

                // An empty success becomes NoResults, so a SearchResultValid built here always has
                // at least one suggestion.
                val state = when (result) {
                    is FetchSuccess ->
                        if (result.items.isNotEmpty()) SearchResultValid(result.items) else SearchResultEmpty.NoResults
                    is FetchFailure -> SearchResultError(result.throwable)
                }

                emit(state)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SearchResultEmpty.Idle)

    /**
     * Every state other than a valid one maps to an empty list.
     */
    val results = stateFlow.map { (it as? SearchResultValid)?.suggestions.orEmpty() }

    /**
     * Equal data-class states are not delivered twice to observers.
     */
    val resultsState = stateFlow.asLiveData().distinctUntilChanged()

    @OptIn(ExperimentalCoroutinesApi::class)
    val recentSearches = userRepository.userIdFlow.flatMapLatest { userId ->
        val userIdSafe = userId ?: userData.userLocalDataSource.getUser()?.userId ?: 0
        userData.recentSearchStore.recentSearchQueryDao.getRecentSearchQueries(userIdSafe)
            .map { queries -> queries.map { it.query } }
    }

    fun updateQuery(originalInput: String) {
        // Lowercasing and trimming make "Dune " and "dune" the same query, so the check below
        // returns early for the second.
        val lowercaseQuery = originalInput.lowercase(Locale.getDefault()).trim()
        if (lowercaseQuery == this.query.value) return

        this.query.value = lowercaseQuery
    }

}
