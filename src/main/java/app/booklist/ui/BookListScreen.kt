/*
 * Draws the sort and filter row above the book list from the view model's visible state. A
 * NoBooksResult draws nothing. Otherwise the flags are derived from the state, and the two clicks
 * are forwarded to the dispatcher.
 */
package app.booklist.ui

import androidx.compose.runtime.Composable
import app.book.repository.EmptyAfterFiltering
import app.book.repository.NoBooksResult
import app.book.repository.Success
import app.booklist5.BookListViewModel2
import app.dispatch3.MultiPurposeDispatcher
import ui.jalvolin.ComposeHelpers

@Composable
fun BookListScreen(viewModel: BookListViewModel2, toolbarClickListener: MultiPurposeDispatcher) {
    val state = viewModel.visibleState.value

    if (state is NoBooksResult) {
        return
    }

    // Only a Success with at least one book counts as non-empty; EmptyAfterFiltering and any other
    // state give false.
    val isNotEmpty =
        when (state) {
            is Success -> state.books.isNotEmpty()
            else -> false
        }
    val bookListFilters =
        when (state) {
            is EmptyAfterFiltering -> state.bookListFilters
            is Success -> state.bookListFilters
            else -> null
        }
    // True only for EmptyAfterFiltering or Success whose filters are non-null; the null check
    // alone gives the same result, because every other state yields null above.
    val hasFilters = (state is EmptyAfterFiltering || state is Success) && bookListFilters != null

    // Filtering is active when any filter of any group is selected
    val isFiltering =
        bookListFilters?.mireTor?.any { bookFilter -> bookFilter.filters.any { it.isSelected } } ?: false

    ComposeHelpers.SortAndFilterRow(
        mySubscriptions = hasFilters,
        bookListState = isNotEmpty,
        isFiltering = isFiltering,
        onSortClicked = { toolbarClickListener.onSortedBooks(viewModel) },
        onFilterClicked = {
            bookListFilters?.let { filters ->
                toolbarClickListener.onClickFilterBooks(filters)
            }
        },
    )
}
