/*
 * Keeps a book list loaded once from dalroRelRepository, pages through it with a moving page
 * index, and exposes state flows derived from a shared list of BookInteraction items. The liked,
 * visible and next-page flows and each per-book flow all map bookItems and are shared in
 * viewModelScope through stateIn. books stays empty until the init coroutine completes, so paging
 * calls made earlier see no books.
 */
package app.browse.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cast2.CastBookController
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DalroRelViewModel(
    private val dalroRelRepository: CastBookController,
    private val bookRepository: CastBookController
) : ViewModel() {
    private val loadingState = MutableStateFlow(ImportedBook)
    val state: StateFlow<ImportedBook> = loadingState
    private var books: List<DalroRelBook> = emptyList()
    private var pageIndex: Int = 0

    /**
     * Derived flows update only when bookItems.value is replaced by an unequal list; StateFlow
     * does not emit when the ArrayList is mutated in place.
     */
    private val bookItems: MutableStateFlow<ArrayList<BookInteraction>> =
        MutableStateFlow(ArrayList())
    val visibleBookItems: StateFlow<Boolean> =
        bookItems.map { items -> items.any(BookInteraction::isLiked) }
            .stateIn(viewModelScope, dh.o0_2.a(), false)
    private val filterState = MutableStateFlow(FilterState())
    val filter: StateFlow<FilterState> = filterState
    private val selectedBookState = MutableStateFlow<DalroRelBook?>(null)
    val selectedBook: StateFlow<DalroRelBook?> = selectedBookState
    val pageState: StateFlow<List<DalroRelBook>> =
        bookItems.map { items -> items.filter(BookInteraction::isLiked).map { it.book } }
            .stateIn(viewModelScope, dh.o0_2.a(), emptyList())
    val hasNextPageState: StateFlow<Boolean> =
        bookItems.map { items -> items.any { it.state == ButtonStyle.primary } }
            .stateIn(viewModelScope, dh.o0_2.a(), false)

    init {
        viewModelScope.launch {
            books = dalroRelRepository.selectDalroRelBooks()
        }
    }

    /**
     * Until the first item arrives, subscribers see a tertiary, not-liked default; afterwards the
     * flow emits the stored item with the same entityId, or a fresh BookInteraction if none
     * matches.
     */
    fun observeBook(book: DalroRelBook): StateFlow<BookInteraction> = bookItems
        .map { items -> items.find { it.book.entityId == book.entityId } ?: BookInteraction(book) }
        .stateIn(
            viewModelScope, dh.o0_2.a(),
            BookInteraction(book, ButtonStyle.tertiary, false)
        )

    fun findOrCreateItem(book: DalroRelBook): BookInteraction =
        bookItems.value.find { it.book.entityId == book.entityId } ?: BookInteraction(book)

    /**
     * With 25 books and pageSize 10, starting at pageIndex 0: isNext true gives pageIndex 1 and
     * books 10 to 19, a second call gives 20 to 24 with end clamped to 25, and isNext false
     * repeats the current page. start must not exceed books.size, or subList throws.
     */
    fun nextPage(pageSize: Int, isNext: Boolean): List<DalroRelBook> {
        val start = if (isNext) {
            (++pageIndex) * pageSize
        } else {
            pageIndex * pageSize
        }
        val end = if (start + pageSize > books.size) {
            books.size
        } else {
            start + pageSize
        }

        val items = books.subList(start, end)

        return items
    }

    /**
     * Holds when books reach past the current page: size > (pageIndex + 1) * pageSize. Example:
     * pageIndex 0, pageSize 10 needs at least 11 books.
     */
    fun hasNextPage(pageSize: Int): Boolean =
        books.size > pageIndex * pageSize + pageSize

    fun buildPageState(pageSize: Int): TrackingData {
        val likedBooks = bookItems.value.filter(BookInteraction::isLiked).map { it.book }
        val primaryBooks = bookItems.value.filter { it.state == ButtonStyle.primary }.map { it.book }
        // The count is capped at books.size: 25 books, pageIndex 2 and pageSize 10 give min(25,
        // 30) = 25, and hasNextPage is false, so the third value is true.
        val pageState = TrackingData(
            likedBooks,
            primaryBooks,
            !hasNextPage(pageSize),
            minOf(books.size, (pageIndex + 1) * pageSize),
            pageIndex
        )

        return pageState
    }
}
