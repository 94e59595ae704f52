/*
 * Binds one book to a click callback so a card can report a click on that book together with the
 * badge tracking data the card supplies.
 */
package app.booklist4

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookBadgeClickLambda(
  val onClick: Function2<Book, BadgeTrackingData, Unit>,
  val book: Book,
  val clickKind: Int,
) : Function2<Book, BadgeTrackingData, Unit> {
  /**
   * The incoming book is ignored, and each branch calls the stored onClick with the stored book
   * and the given badge data.
   */
  override operator fun invoke(unused: Book, badgeTrackingData: BadgeTrackingData) {
    // 0 forwards a click, any other kind a long click
    when (clickKind) {
      0 -> {
        onClick.invoke(book, badgeTrackingData)
      }

      else -> {
        onClick.invoke(book, badgeTrackingData)
      }
    }
  }
}
