/*
 * Runs search queries through a repository and keeps a summary of book, author and narrator counts
 * that callers observe through uiState. Each search method returns the repository's FetchResult
 * unchanged. Only on FetchSuccess does it copy the current counts with the fields it knows
 * replaced. The init block also sets up a paging flow from a ResourceRequestHandler, read-only
 * views over pending-load and result state, and a coroutine scope.
 */
package app.search

import app.books.sorting.MarketStorage
import app.discovery.DiscoveryRepository
import com.jalvolin.domain.FetchSuccess
import app.sorting.SortingStorage
import app.state.TypedHolder
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.SearchResultResponse
import content.prefs.EroticContentChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchViewModel(
    internal val repository: TypedHolder,
    internal val discoveryLinkProvider: DiscoveryRepository,
    private val searchConfig: BookSearchController,
    private val sortingStorage: SortingStorage,
    private val bookContentFilterStorage: EroticContentChecker,
    internal val marketStorage: MarketStorage,
) {
    /**
     * Each count starts at -1 and stays there until a successful search of the matching kind sets
     * it, so -1 stays distinct from a real result of 0.
     */
    private val countState: MutableStateFlow<SearchMetadata> =
        MutableStateFlow(
            SearchMetadata(
                bookCount = -1,
                authorsCount = -1,
                narratorsCount = -1,
            ),
        )
    /**
     * This exposes the same mutable flow object rather than a read-only view, so holders of
     * uiState can also assign its value.
     */
    val uiState = countState

    val pendingLoadFlow: StateFlow<Any?>

    private val pendingLoadState: MutableStateFlow<Any?>
    private val resultState: MutableStateFlow<Any?>

    val resultFlow: StateFlow<Any?>

    private val pagingSource: ResourceRequestHandler<Any?>
    internal val pagingFlow: Flow<Any?>

    internal val viewModelScope: CoroutineScope

    init {
        // pagingFlow is the handler's own flow, so it emits whatever is pushed through
        // pagingSource.
        val web = ResourceRequestHandler<Any?>(1)
        pagingSource = web
        val sourceFlow = web.flow
        pagingFlow = sourceFlow

        val pendingLoad = MutableStateFlow<Any?>(null)
        pendingLoadState = pendingLoad
        // asStateFlow gives a read-only view of the same state, so observers see updates but
        // cannot set values.
        pendingLoadFlow = pendingLoad.asStateFlow()

        val result = MutableStateFlow<Any?>(null)
        resultState = result
        val readOnlyResult = result.asStateFlow()
        resultFlow = readOnlyResult

        viewModelScope =
            CoroutineScope(ah.M_2.b + ah.E_2.d())
    }

    /**
     * Only bookCount changes. For example, counts of (12, 3, -1) and a book search returning 40
     * become (40, 3, -1). The success data must be a SearchResultResponse or the cast throws.
     */
    suspend fun searchBooks(query: String): FetchResult = repository.fetchToken(query).also { result ->
        if (result is FetchSuccess) {
            countState.value = uiState.value.copy(bookCount = (result.data as SearchResultResponse).count)
        }
    }

    /**
     * All three counts are set from one response: bookCount from its count, and authors and
     * narrators from list sizes. For example, 2 authors and 5 narrators give (count, 2, 5).
     */
    suspend fun searchAuthorsAndNarrators(query: String): FetchResult = repository.fetchStatus(query).also { result ->
        if (result is FetchSuccess) {
            val data = result.data as SearchResultResponse
            countState.value =
                uiState.value.copy(
                    bookCount = data.count,
                    authorsCount = data.authors.size,
                    narratorsCount = data.narrators.size,
                )
        }
    }

    /**
     * Only authorsCount is updated, taken from the contributor response's count.
     */
    suspend fun searchContributors(query: String): FetchResult = repository.fetchConfig(query).also { result ->
        if (result is FetchSuccess) {
            countState.value = uiState.value.copy(authorsCount = (result.data as ContributorSearchCollectionResponse).count)
        }
    }

    /**
     * This makes the same repository call as searchContributors but writes the count to
     * narratorsCount, so which field changes depends on the method called, not on the query.
     */
    suspend fun searchContributorsWithCount(query: String): FetchResult = repository.fetchConfig(query).also { result ->
        if (result is FetchSuccess) {
            countState.value = uiState.value.copy(narratorsCount = (result.data as ContributorSearchCollectionResponse).count)
        }
    }
}
