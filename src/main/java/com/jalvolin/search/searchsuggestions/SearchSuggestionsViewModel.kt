/*
 * Turns typed text into a suggestions state and exposes the user's recent searches. setQuery
 * lowercases and trims the input into queryState, which flows through the debounce and fetch in
 * suggestionsResult. Each fetch also reads the selected languages and the erotic-content setting
 * at that moment, so changing them does not refetch until the query changes. previousSearchQueries
 * switches to a new recent-search flow whenever the user id changes.
 */
package com.jalvolin.search.searchsuggestions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.search.RecentSearchRepository
import com.jalvolin.search.repository.SearchSuggestionRepository
import com.jalvolin.search.searchresult.SelectedLanguagesProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The search tab's suggestions, built by the Hilt graph (ViewModelCImpl id 44): suggestions for
 * the typed query, and the signed-in user's previous searches while nothing is typed.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class SearchSuggestionsViewModel(
    val searchRepository: SearchSuggestionRepository,
    private val selectedLanguagesProvider: SelectedLanguagesProvider,
    private val bookContentFilterStorage: BookContentFilterStorage,
    userRepository: UserRepository,
    private val recentSearchRepository: RecentSearchRepository,
) : ViewModel()  {

    /**
     * Only setQuery writes normalized text here; the empty start value makes the first state
     * EmptyQuery.
     */
    val queryState = MutableStateFlow("")
    /**
     * Started eagerly, and it holds EmptyQuery until the transform emits its first value. A
     * blank query answers at once; typing waits 300 ms, and a newer query cancels the fetch.
     */
    val suggestionsResult = queryState
        .debounce { if (it.isBlank()) 0L else 300L }
        .transformLatest { query ->
            if (query.isBlank()) {
                emit(SuggestionSearchResult.EmptyQuery)
                return@transformLatest
            }
            // Loading is emitted before the fetch; if a newer query arrives meanwhile,
            // transformLatest cancels this block, so this query's result is never emitted.
            emit(SuggestionSearchResult.Loading)
            val result = searchRepository.fetchSearchSuggestions(
                query,
                selectedLanguagesProvider.getSelectedLanguages(),
                bookContentFilterStorage.allowEroticContent,
            )
            // A successful but empty list becomes EmptyResult, so the screen can tell "no matches"
            // apart from a list of matches.
            emit(
                when (result) {
                    is FetchSuccess ->
                        if (result.value.isEmpty()) SuggestionSearchResult.EmptyResult
                        else SuggestionSearchResult.ValidResult(result.value)
                    is FetchFailure -> SuggestionSearchResult.Error(result.throwable)
                },
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SuggestionSearchResult.EmptyQuery)

    /**
     * The user id falls back to the stored user's id, then to 0. This flow is not shared, so each
     * collector runs its own recent-search query.
     */
    val previousSearchQueries = userRepository.userIdFlow.flatMapLatest { userId ->
        recentSearchRepository.recentSearchLocalDataSource.recentFlowByUserId(
            userId ?: recentSearchRepository.userLocalDataSource.getUser()?.userId ?: 0,
        )
    }

    /**
     * The delete runs in viewModelScope, so it is cancelled if the view model is cleared before it
     * finishes.
     */
    fun clearPreviousSearchToStorage() {
        viewModelScope.launch { recentSearchRepository.recentSearchLocalDataSource.deleteAll() }
    }

    /**
     * For example, "  Harry " becomes "harry"; typing "HARRY" afterwards normalizes to the same
     * text and leaves queryState unchanged, so no new fetch starts.
     */
    fun setQuery(originalInput: String) {
        val input = originalInput.lowercase(Locale.getDefault()).trim()
        if  (input != queryState.value) {
            queryState.value = input
        }
    }
}
