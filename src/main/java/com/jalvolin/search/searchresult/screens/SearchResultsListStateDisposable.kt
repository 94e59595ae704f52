/*
 * Used as the result of a DisposableEffect. It reads the first visible item index and the pixel
 * offset of each of the three lists, then passes each pair to the view model's
 * updateListStateForTab under a fixed tab number.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import com.jalvolin.search.searchresult.SearchResultViewModel

/** Stores the scroll position of each result tab (books 0, authors 1, narrators 2) on dispose. */
@Suppress("NAME_SHADOWING")
internal class SearchResultsListStateDisposable(
    private val viewModel: SearchResultViewModel,
    private val booksListState: LazyListState,
    private val authorsListState: LazyListState,
    private val narratorsListState: LazyListState,
) : DisposableEffectResult {
    /**
     * Runs once, when the effect leaves composition or is restarted. The values read here are
     * whatever the LazyListStates held at that moment.
     */
    override fun dispose() {
        val bookListFirstItem = booksListState.firstVisibleItemIndex
        // The offset is in pixels inside the first visible item. For example, index 5 with offset
        // 120 means item 5 has been scrolled 120 px past its top.
        val bookListFirstItemScrollPosition = booksListState.firstVisibleItemScrollOffset

        // The literal tab numbers 0, 1 and 2 are the only link between each list and its stored
        // entry. Swapping them would save one tab's position under another tab.
        viewModel.updateListStateForTab(
            tab = 0,
            index = bookListFirstItem,
            scrollPosition = bookListFirstItemScrollPosition,
        )

        val authorsListFirstItem = authorsListState.firstVisibleItemIndex
        val authorsListFirstItemScrollPosition = authorsListState.firstVisibleItemScrollOffset

        viewModel.updateListStateForTab(
            tab = 1,
            index = authorsListFirstItem,
            scrollPosition = authorsListFirstItemScrollPosition,
        )

        val narratorsListFirstItem = narratorsListState.firstVisibleItemIndex
        val narratorsListFirstItemScrollPosition = narratorsListState.firstVisibleItemScrollOffset

        viewModel.updateListStateForTab(
            tab = 2,
            index = narratorsListFirstItem,
            scrollPosition = narratorsListFirstItemScrollPosition,
        )
    }
}
