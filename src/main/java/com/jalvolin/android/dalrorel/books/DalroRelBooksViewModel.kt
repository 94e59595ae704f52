/*
 * Holds a book list, a selection list and a page index, and builds paged views and selection
 * summaries from them. Loading is started once from init by LoadBooksJob. getPage, hasNextPage and
 * buildUiState all read the shared books and pageIndex, so a getPage call that advances the page
 * changes what the other two report. Selection state lives in selectedItems, which several derived
 * StateFlows read in viewModelScope.
 */
package com.jalvolin.android.dalrorel.books

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.Analytics
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import ec.DalroRelRepository
import gc.BookSelection
import gc.BookSelectionStatus
import gc.BooksPagingState
import gc.BooksSelectionSummary
import gc.LoadBooksJob
import gc.DalroRelBooksState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lx.s1_2
import n4.MappedFlow
import r8.DerivedFlow

class DalroRelBooksViewModel(
    val repository: DalroRelRepository,
    val analytics: Analytics,
) : ViewModel() {
    /**
     * Read by getPage, hasNextPage and buildUiState; while it is empty, page 0 comes back empty
     * and hasNextPage is false.
     */
    var books: List<DalroRelBook> = emptyList()

    val mutableBooksState = MutableStateFlow(DalroRelBooksState.Initial)
    val booksState = mutableBooksState

    val selectedItems = MutableStateFlow<MutableList<BookSelection>>(mutableListOf())

    val hasSelection =
        MappedFlow(selectedItems, 26).stateIn(
            viewModelScope,
            s1_2.a(),
            false,
        )

    /**
     * Zero-based index of the last page returned; only getPage changes it.
     */
    var pageIndex = 0

    val pagingState = MutableStateFlow(BooksPagingState())
    val pagingFlow = pagingState

    val currentBook = MutableStateFlow<DalroRelBook?>(null)
    val currentBookFlow = currentBook

    val pageBooks =
        MappedFlow(selectedItems, 27).stateIn(
            viewModelScope,
            s1_2.a(),
            emptyList<DalroRelBook>(),
        )

    val canLoadMore =
        MappedFlow(selectedItems, 28).stateIn(
            viewModelScope,
            s1_2.a(),
            false,
        )

    init {
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch(block = LoadBooksJob(this, null))
    }

    fun observeBookSelection(book: DalroRelBook) =
        DerivedFlow(3, selectedItems, book).stateIn(
            viewModelScope,
            s1_2.a(),
            BookSelection(book, BookSelectionStatus.NONE, false),
        )

    /**
     * Matches on entityId rather than object identity; a book with no entry gets a default
     * selection with status NONE.
     */
    fun getBookState(book: DalroRelBook): BookSelection =
        selectedItems.value.firstOrNull { it.book.entityId == book.entityId }
            ?: BookSelection(book, BookSelectionStatus.NONE, false)

    fun getPage(
        pageSize: Int,
        nextPage: Boolean,
    ): List<DalroRelBook> {
        // The index is advanced before slicing, so the call returns the new page; callers should
        // check hasNextPage first, because subList throws when from exceeds books.size.
        if (nextPage) {
            pageIndex++
        }
        val from = pageIndex * pageSize
        var to = from + pageSize
        // Example: 25 books, pageSize 10, pageIndex 2 gives from 20 and to 30, clipped to 25, so 5
        // books.
        if (to > books.size) to = books.size
        return books.subList(from, to)
    }

    fun hasNextPage(pageSize: Int): Boolean {
        // Example with 25 books and pageSize 10: index 1 gives 20, below 25, so true; index 2
        // gives 30, so false.
        return !(books.size <= (pageIndex + 1) * pageSize)
    }

    fun buildUiState(pageSize: Int): BooksSelectionSummary {
        val selected =
            selectedItems.value
                .filter { book -> book.isSelected() }
                .map { it.book }
        // Holds only entries explicitly marked UNSELECTED; entries with status NONE land in
        // neither list.
        var maybeUnselected =
            selectedItems.value
                .filter { book -> book.status == BookSelectionStatus.UNSELECTED }
                .map { it.book }

        val isLastPage = !hasNextPage(pageSize)

        // The fourth value is the number of books shown so far: index 2, pageSize 10 and 25 books
        // give min(25, 30) = 25.
        return BooksSelectionSummary(
            selected,
            maybeUnselected,
            isLastPage,
            (books.size).coerceAtMost((pageIndex + 1) * pageSize),
            pageIndex,
        )
    }
}
