/*
 * Keeps every argument of one BookListContent call and repeats that call when invoked with a
 * composer; BookListContent stores it in d of the object composer.w() returns.
 */
package app.booklist4

import androidx.compose.foundation.lazy.LazyListState
import app.analytics.BookListCallbacks
import app.contextmenu.ContextMenuViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookListContentLambda(
  val bookListViewModel: BookListViewModel2,
  val bookDecorationViewModel: ContextMenuViewModel,
  val bookCardConfiguration: BookCardConfiguration,
  val collectionType: CollectionType,
  val hideSubtitle: Boolean,
  val listState: LazyListState,
  val contentPadding: E.f0_2,
  val onBookClicked: Function2<Book, BadgeTrackingData, Unit>,
  val onBookLongClicked: Function2<Book, BadgeTrackingData, Unit>,
  val onRetryClicked: Function0<Unit>,
  val tracker: BookListCallbacks,
  val changedBits: Int,
  val defaultBits: Int,
) : Function2<V.o, Int, Unit> {
  override operator fun invoke(composer: V.o, changed: Int) {
    // The changed value given to invoke is ignored; the saved bits, with the lowest bit set, go
    // through V.p_2.Z instead.
    val changedValue = V.p_2.Z(changedBits or 1)
    // defaultBits go through V.p_2.Z without that extra bit, so the repeated call receives them as
    // they were first passed.
    val defaultValue = V.p_2.Z(defaultBits)
    BookListScreens.BookListContent(bookListViewModel, bookDecorationViewModel, bookCardConfiguration, collectionType, hideSubtitle, listState, contentPadding, onBookClicked, onBookLongClicked, onRetryClicked, tracker, composer, changedValue, defaultValue)
  }
}
