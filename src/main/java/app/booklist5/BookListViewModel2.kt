/*
 * Base view model for the My Books list screens. It collects one of two book list flows from the
 * source, chosen by the enabled flag, and mirrors each state into Compose state. Each loaded Value
 * also fires two signal flows so observers refresh selection and sort options. Selection mode is
 * kept in a separate state flow that toggles between Disabled and Enabled. Subclasses supply the
 * title, sort options, list type and empty-state resources.
 */
package app.booklist5

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.BookListCallbacks
import app.analytics.BookListType
import com.jalvolin.android.domain.tracking.TrackingEvent
import app.book.card.CheckBoxState
import app.book.repository.BookListSource
import app.book.repository.BookListSourceState
import app.book.repository.EmptyReason
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domain.bookaction.BookActionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sort.BookListSortEvent

abstract class BookListViewModel2(
  internal val bookActionHandler: BookActionHandler,
  private val bookListSource: BookListSource,
  private val tracker: BookListCallbacks,
  enabled: Boolean
) : ViewModel() {
  abstract fun getEmptyStateUi(emptyReason: EmptyReason): EmptyStateMyBooksResources
  abstract val title: String
  abstract val sortOptions: List<BookListSortEvent>
  abstract val listType: BookListType

  internal var loading = false
  val bookListState = mutableStateOf<BookListSourceState>(BookListSourceState.Loading)
  /**
   * Same state object as bookListState, not a copy, so writes through either one are seen by both.
   */
  val visibleState = bookListState

  /**
   * Carries Unit purely as a signal; with no replay, an emission made while nobody collects is
   * dropped.
   */
  internal val selectedBooksFlow = MutableSharedFlow<Unit>()
  val selectedBooksState: SharedFlow<Unit> = selectedBooksFlow.asSharedFlow()

  internal val sortOptionsFlow = MutableSharedFlow<Unit>()
  val sortOptionsState: SharedFlow<Unit> = sortOptionsFlow.asSharedFlow()

  var activeTab: Pair<Int, Int> = Pair(0, 0)

  init {
    viewModelScope.launch {
      val bookListFlow =
        if (enabled) bookListSource.startedBooksState else bookListSource.notStartedBooksState
      bookListFlow.collect { state ->
        loading = state == BookListSourceState.Loading
        bookListState.value = state
        if (state is BookListSourceState.Value) {
          // Launched in its own coroutine so the collector can take the next state without waiting
          // on subscribers of the two signal flows.
          viewModelScope.launch {
            selectedBooksFlow.emit(Unit)
            sortOptionsFlow.emit(Unit)
          }
        }
      }
    }
  }

  protected val selectionSource =
    MutableStateFlow<BookListState>(BookListState.Disabled)
  val selectionState: StateFlow<BookListState> = selectionSource.asStateFlow()

  fun removeBooks(
    selected: List<Book>,
    clearSelectionAfter: Boolean = true,
    tracker: BookListCallbacks) {
    // Each book gets its own remove action and its own tracking event, sent through the tracker
    // passed to this method rather than the constructor's.
    selected.forEach {
      timber.log.Timber.d("Removing book: ${it.id}")
      bookActionHandler.handleAction(BookAction.RemoveFromMyBooks, it)
      val map = LinkedHashMap<String, Any>()
      map["schema_version"] = 1
      tracker.track(TrackingEvent("remove_saved_book", map))
    }
    if (clearSelectionAfter) clearSelection()
    viewModelScope.launch {
      selectedBooksFlow.emit(Unit)
    }
  }

  // Switches selection mode on (with nothing selected) or off
  fun clearSelection() {
    selectionSource.update {
      if (it == BookListState.Disabled) Enabled(emptyList())
      else BookListState.Disabled
    }
  }

  /**
   * For example, Enabled with the book of id 7 selected shows a checked box for 7 and an unchecked
   * box for 8; Disabled hides the box for every book.
   */
  fun selectionStateOf(bookId: Int, selection: BookListState): CheckBoxState {
    return when (selection) {
      is Enabled ->
        CheckBoxState(
          showCheckBox = true,
          isChecked = selection.selectedBooks.any { book -> book.id == bookId })
      else -> CheckBoxState(showCheckBox = false, isChecked = false)
    }
  }

  suspend fun removeAnyBooks(books: List<Book>): Boolean {
    // any stops at the first book for which isbnsRemoved returns true, so the books after it are
    // not checked.
    return books.any { book ->
      bookActionHandler.isbnsRemoved(book, BookAction.RemoveFromMyBooks)
    }
  }
}
