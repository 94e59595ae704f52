package app.dynamiccontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.booklist3.BookListFetcher
import app.booklist3.BookListStreams
import app.bookpaging.BookListPagingSource
import com.jalvolin.domain.FetchFailure
import app.navigation.BookNavigator
import app.network2.NetworkStatusMonitor
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * Keeps page ranges by index and paging streams by URL, fetches banners and exposes online-state
 * events.
 */
class DynamicContentViewModel(
    private val repository: BookListFetcher,
    private val dynamicContentSource: BookNavigator,
    networkChangeDetector: NetworkStatusMonitor
) : ViewModel() {
    /** Emits true each time the online flag switches from false back to true. */
    val onlineState: Flow<Boolean>
    private val _bannerState: MutableStateFlow<FetchResult<DynamicBanner>?>
    val bannerState: StateFlow<FetchResult<DynamicBanner>?>
    private val pageRanges: MutableMap<Int, Pair<Int, Int>>
    private val bookPagingFlows: MutableMap<String, BookListStreams>

    init {
        val collectGuarded = CollectGuardedLambda(networkChangeDetector.isOnlineFlow)
        // This is a cold flow: each collector runs invoke separately with its own previous-value
        // state.
        onlineState = flow { collectGuarded.invoke(this) }
        _bannerState = MutableStateFlow(null)
        bannerState = _bannerState
        pageRanges = LinkedHashMap()
        bookPagingFlows = LinkedHashMap()
    }

    /**
     * Returns the stored page range for the given index, or (0, 0).
     */
    fun getPageRange(index: Int): Pair<Int, Int> {
        // An unknown index returns (0, 0) without storing it.
        return pageRanges.getOrDefault(
            index,
            Pair(0, 0)
        )
    }

    /**
     * Returns the cached book paging streams for the given URL, creating them on first use.
     */
    fun bookPagingFor(url: String): BookListStreams {
        // One entry per URL for the ViewModel's lifetime. Repeat calls reuse the cached flow
        // instead of restarting paging.
        return bookPagingFlows.getOrPut(
            url
        ) {
            val state = MutableStateFlow<Any?>(null)
            // Pages of 10. The factory builds a new BookListPagingSource on each invalidation, and
            // every source shares the same state flow.
            val bookPagingFlow = Pager(PagingConfig(pageSize = 10)) {
                BookListPagingSource(url, repository, state)
            }.flow
            // cachedIn keeps loaded pages in viewModelScope, so new collectors reuse them instead
            // of reloading.
            BookListStreams(bookPagingFlow.cachedIn(viewModelScope), state)
        }
    }

    /**
     * Fetches banner data from the repository; banners with unknown elements are reported as failures.
     */
    suspend fun fetchBanner(url: String): FetchResult<DynamicBanner> {
        val result = repository.api.fetchBanner(url)
        val banner = result.successValue()
        if (banner != null) {
            // A single Unknown element rejects the whole banner. Failed results pass through
            // unchanged.
            if (banner.dynamicBannerElements.any { it == DynamicBannerElement.Unknown }) {
                return FetchFailure(IllegalArgumentException("Unsupported banner type"))
            }
        }
        return result
    }

    /**
     * Stores the page range for the given index.
     */
    fun setPageRange(index: Int, start: Int, end: Int) {
        pageRanges[index] = Pair(start, end)
    }

    /**
     * Clears cached page ranges and paging streams.
     */
    override fun onCleared() {
        pageRanges.clear()
        bookPagingFlows.clear()
    }
}
