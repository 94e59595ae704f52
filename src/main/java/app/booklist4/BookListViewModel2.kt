/*
 * Tracks book-list state for the UI: flags from bookStore.data become StateFlows bound to
 * viewModelScope. uiState is true only when the data reports books and the repository judges
 * status and data available. Paged results live separately in booksState and are replaced whenever
 * openUrl finishes a fetch.
 */
package app.booklist4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.book.repository.UserBooksRepository
import app.dispatch3.OwnedEditionsSync
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BookListViewModel2(
    private val bookStore: AppComponent,
    private val sessionStore: OwnedEditionsSync,
    private val userBooksRepository: UserBooksRepository,
) : ViewModel() {
    private val booksState = MutableStateFlow(PagingData.empty<Any>())

    val books: StateFlow<PagingData<Any>> = booksState

    private val state = bookStore.data

    /**
     * SharingStarted.Lazily subscribes on the first collector and keeps running until
     * viewModelScope ends; before any emission, collectors see false.
     */
    val bookshelf: StateFlow<Boolean> = state.map { it.isInBookshelf }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = false
    )
    val wishlist: StateFlow<Boolean> = state.map { it.isInWishlist }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = false
    )
    /**
     * Starts at true so the UI shows loading before bookStore.data first emits.
     */
    val loading: StateFlow<Boolean> = state.map { it.isLoading }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = true
    )

    private val available: StateFlow<Boolean> = combine(bookStore.status, state) { status, value ->
        userBooksRepository.isAvailable(status, value)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = false
    )

    /**
     * Declared after state and available because property initializers run in order; placed above
     * them, combine would receive null. Example: hasBooks true and isAvailable false gives false.
     */
    val uiState: StateFlow<Boolean> = combine(observeBooks(), available) { hasBooks, isAvailable ->
        hasBooks && isAvailable
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = false
    )

    fun observeBooks(): StateFlow<Boolean> = state.map { it.hasBooks }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = false
    )

    /**
     * Each result replaces the previous PagingData in booksState rather than adding to it.
     */
    fun openUrl(url: String) {
        viewModelScope.launch {
            booksState.value = userBooksRepository.getBooks(url)
        }
    }
}
