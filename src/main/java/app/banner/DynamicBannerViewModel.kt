/*
 * Loads the dynamic banner with the identifier "banner" as soon as the view model is created, and
 * exposes whether it is ready to show. The init coroutine raises loadingState, stores the fetched
 * banner in bannerState, then lowers loadingState. uiState combines the two and becomes true only
 * when loading is over and bannerState no longer holds its initial ImportedBook value.
 */
package app.banner

import ah.y0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.BookListCallbacks
import app.dispatch3.MultiPurposeDispatcher
import app.navigation.BookNavigator
import app.navigation.DefaultBookNavigator
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import dh.o0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class DynamicBannerViewModel(
    private val repository: MultiPurposeDispatcher,
    navigator: DefaultBookNavigator,
    private val tracker: BookListCallbacks
) : ViewModel() {

    var fetchJob: y0_2? = null

    private val navigator: BookNavigator = navigator

    private val bannerState = MutableStateFlow<Any>(ImportedBook)
    private val banners = bannerState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    private val visibleState = MutableStateFlow(false)
    internal val visibleFlow = visibleState.asStateFlow()

    val uiState: StateFlow<Boolean> = combine(loadingState, banners) { loading, state ->
        !loading && state !== ImportedBook
    }.stateIn(viewModelScope, o0_2.a(), false)

    init {
        viewModelScope.launch {
            loadingState.value = true
            // On a FetchFailure this is null, so bannerState keeps ImportedBook and uiState stays
            // false even after loading ends.
            val fetched = fetchBanner("banner")
            if (fetched != null) {
                bannerState.value = fetched
            }
            loadingState.value = false
        }
    }

    private suspend fun fetchBanner(identifier: String): DynamicBanner? =
        when (val result = repository.secondary.fetchByIdentifier(identifier)) {
            is FetchFailure -> null
            is FetchSuccess -> result.value
        }
}
