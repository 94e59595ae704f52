/*
 * Holds three StateFlows for the series screen: paged books, series metadata seeded from saved
 * navigation arguments, and a boolean that the screen uses as its expand toggle. loadSeries builds
 * a Pager over the repository's paging source, and that source reports the loaded Series through a
 * callback that fills in the metadata.
 */
package app.bookdetails3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.booklist3.BookListFetcher
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Series
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SeriesViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: BookListFetcher
) : ViewModel() {
    private val _bookList = MutableStateFlow(PagingData.empty<Book>())
    val bookList: StateFlow<PagingData<Book>> = _bookList

    private val _seriesMetaData = MutableStateFlow(
        SeriesMetaData(
            series = null,
            argSeriesImageUrl = savedStateHandle.get<String>("series-book-list-image-url"),
            argSeriesTitle = savedStateHandle.get<String>("series-book-list-title"),
            isFollowing = false
        )
    )
    val seriesMetaData: StateFlow<SeriesMetaData> = _seriesMetaData

    val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    suspend fun loadSeries(url: String) {
        val onSeriesLoaded: (Series) -> Unit = { series ->
            _seriesMetaData.value = _seriesMetaData.value.copy(series = series)
        }
        // The first load fetches 25 books and later loads fetch 10 each; the next load starts when
        // access comes within 15 items of the loaded edge.
        val pagingConfig = PagingConfig(
            pageSize = 10,
            prefetchDistance = 15,
            initialLoadSize = 25
        )
        val pagingFlow = Pager(pagingConfig) { repository.createPagingSource(url, onSeriesLoaded) }
            .flow
            .cachedIn(viewModelScope)
        // Collects in viewModelScope until the view model is cleared, so loadSeries returns before
        // any page loads.
        viewModelScope.launch { pagingFlow.collect { _bookList.value = it } }
    }
}
