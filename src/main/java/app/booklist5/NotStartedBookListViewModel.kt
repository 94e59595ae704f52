/*
 * Not-started tab of My Books. Passing enabled = false makes the base class collect the source's
 * not-started books. The empty state depends on the reason, and only the empty state that is not
 * caused by filtering sets the last flag to true. Sort options are the source's options mapped to
 * sort events, with progress-descending removed.
 */
package app.booklist5

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import app.analytics.MyBooksNotStartedTab
import app.book.repository.BookListSource
import app.book.repository.EmptyReason
import com.jalvolin.domain.bookaction.BookActionHandler
import sort.BookListSortEvent

class NotStartedBookListViewModel(
  bookActionHandler: BookActionHandler,
  private val bookListSource: BookListSource,
  tracker: BookListCallbacks
) : BookListViewModel2(
  bookActionHandler = bookActionHandler,
  bookListSource = bookListSource,
  tracker = tracker,
  enabled = false
) {
  // Arguments are string, string and drawable resource ids
  override fun getEmptyStateUi(emptyReason: EmptyReason): EmptyStateMyBooksResources {
    return when (emptyReason) {
      is EmptyReason.EmptyAfterFiltering -> EmptyStateMyBooksResources(
        2131952241,
        2131952048,
        2131231493,
        false
      )
      else -> EmptyStateMyBooksResources(
        2131952557,
        2131952556,
        2131231483,
        true
      )
    }
  }

  override val title: String
    get() = MyBooksNotStartedTab.title()

  override val sortOptions: List<BookListSortEvent>
    get() = bookListSource.sortOptions.map {
      it.toSortOption()
    }.filterNot {
      it == BookListSortEvent.PROGRESS_DESC
    }

  override val listType: BookListType
    get() = BookListType.MyBooksNotStarted
}
