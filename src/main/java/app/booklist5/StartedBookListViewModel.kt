/*
 * Started tab of My Books. Passing enabled = true makes the base class collect the source's
 * started books. Its filtered empty state uses the same resources as the not-started tab. Its
 * other empty state uses different resources and still passes false for the flag. Every sort
 * option from the source is mapped, so progress-descending remains available here.
 */
package app.booklist5

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import app.analytics.MyBooksStartedTab
import app.book.repository.BookListSource
import app.book.repository.EmptyReason
import com.jalvolin.domain.bookaction.BookActionHandler
import sort.BookListSortEvent

class StartedBookListViewModel(
  bookActionHandler: BookActionHandler,
  private val bookListSource: BookListSource,
  tracker: BookListCallbacks
) : BookListViewModel2(
  bookActionHandler = bookActionHandler,
  bookListSource = bookListSource,
  tracker = tracker,
  enabled = true) {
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
        2131952559,
        2131952558,
        2131231484,
        false
      )
    }
  }
  override val title: String
    get() = MyBooksStartedTab.title()
  override val sortOptions: List<BookListSortEvent>
    get() = bookListSource.sortOptions.map { it.toSortOption() }
  override val listType: BookListType
    get() = BookListType.MyBooksStarted
}
