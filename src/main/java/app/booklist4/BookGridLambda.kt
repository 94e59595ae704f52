/*
 * Keeps every argument of one BookGrid call so that invoking it with a composer repeats that call;
 * BookListScreens.BookGrid builds it and stores it in d of the object composer.w() returns.
 */
package app.booklist4

import androidx.compose.foundation.lazy.LazyListState
import app.contextmenu.ContextMenuViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookGridLambda(
  val listState: LazyListState,
  val contentPadding: E.f0_2,
  val data: v3.c<Book>,
  val bookDecorationViewModel: ContextMenuViewModel,
  val configuration: BookCardConfiguration,
  val hideSubtitle: Boolean,
  val onBookClicked: Function2<Book, BadgeTrackingData, Unit>,
  val onBookLongClicked: Function2<Book, BadgeTrackingData, Unit>,
  val changedBits: Int,
) : Function2<V.o, Int, Unit> {
  /**
   * The changed value given here is not used; the bits saved at construction, with the lowest bit
   * set and passed through V.p_2.Z, go to BookGrid instead.
   */
  override operator fun invoke(composer: V.o, changed: Int) {
    val changedValue = V.p_2.Z(changedBits or 1)
    BookListScreens.BookGrid(listState, contentPadding, data, bookDecorationViewModel, configuration, hideSubtitle, onBookClicked, onBookLongClicked, composer, changedValue)
  }
}
