/*
 * Holds the state of a series book list screen: a paged book stream, a header and a loading flag,
 * each exposed read-only as a StateFlow. The header starts from values in the saved state.
 * loadSeries then builds a pager whose paging source replaces the header through a callback, and
 * it publishes every paged emission into booksState.
 */
package com.jalvolin.dynamiccontent.ui.serieslist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jalvolin.dynamiccontent.SeriesBook
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import seriesdata.SeriesRepository
import seriesui.SeriesHeader

class SeriesViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: SeriesRepository,
) : ViewModel() {

    private val _booksState = MutableStateFlow<PagingData<SeriesBook>>(PagingData.empty())
    val booksState: StateFlow<PagingData<SeriesBook>> = _booksState

    /**
     * Until a page loads, the header carries only the image URL and title read from the saved
     * state; either is null if its key is absent.
     */
    private val _headerState = MutableStateFlow(
        SeriesHeader(
            null,
            savedStateHandle["series-book-list-image-url"],
            savedStateHandle["series-book-list-title"],
            false,
        )
    )
    val headerState: StateFlow<SeriesHeader?> = _headerState

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState

    suspend fun loadSeries(url: String) {
        // The paging source calls this with the header it loads, which replaces the saved-state
        // header for every collector of headerState.
        val onHeaderLoaded: (SeriesHeader) -> Unit = { _headerState.value = it }
        // The first load asks for 25 books and later loads for 10. A new load starts once the
        // reader is within 15 items of the last loaded one.
        val pager = Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 15,
                initialLoadSize = 25,
            ),
        ) {
            // The factory runs again on each invalidation, so every new source gets the same url
            // and callback.
            SeriesPagingSource(repository, url, onHeaderLoaded)
        }.flow.cachedIn(viewModelScope)

        // Every PagingData emission is published, so a refresh reaches the UI. cachedIn keeps the
        // loaded pages in viewModelScope.
        viewModelScope.launch { pager.collect { _booksState.value = it } }
    }
}
