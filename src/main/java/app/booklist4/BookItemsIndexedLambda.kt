/*
 * Draws one indexed list item as a BookCard, deriving its decoration from the book, an optional
 * position number and the context menu view model, and wiring plain and long clicks through
 * BookBadgeClickLambda.
 */
package app.booklist4

import androidx.compose.foundation.lazy.a_2
import app.book.card.BookCard
import app.books.state.BookCardData
import app.books.state.NotNumbered
import app.books.state.NumberedList
import app.books.state.rememberBookDecoration
import app.contextmenu.ContextMenuViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookItemsIndexedLambda(
  val showPosition: Boolean,
  val bookDecorationViewModel: ContextMenuViewModel,
  val bookCardConfiguration: BookCardConfiguration,
  val onBookClicked: Function2<Book, BadgeTrackingData, Unit>,
  val onBookLongClicked: Function2<Book, BadgeTrackingData, Unit>,
) : Function5<a_2, Int, Book?, V.o, Int, Unit> {
  override operator fun invoke(
    itemScope: a_2,
    index: Int,
    book: Book?,
    composer: V.o,
    changed: Int,
  ) {
    // A null book draws nothing for this index.
    if (book != null) {
      // Positions count from one, so index 0 shows as NumberedList(1); with showPosition false
      // every card is NotNumbered.
      val bookCardData = BookCardData(book, if (showPosition) NumberedList(index + 1) else NotNumbered)
      val bookDecoration = rememberBookDecoration(bookCardData, bookDecorationViewModel, bookCardConfiguration, composer)
      // Kind 0 wraps onBookClicked and kind 1 wraps onBookLongClicked, each tied to this item's
      // book rather than the book the card passes back.
      BookCard(null, book, bookDecoration, null, null, BookBadgeClickLambda(
        onBookClicked,
        book,
        0,
      ), BookBadgeClickLambda(onBookLongClicked, book, 1), composer, 64, 25)
    }
  }
}
