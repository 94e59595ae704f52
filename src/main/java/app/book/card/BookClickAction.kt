/*
 * Bundles a book, its two optional badges and a click callback into a no-argument function, so it
 * can be passed wherever a plain () -> Unit click handler is expected.
 */
package app.book.card

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookClickAction(
    private val onClick: (Book, BadgeTrackingData) -> Unit,
    private val book: Book,
    private val primaryBadge: BadgeData?,
    private val secondaryBadge: BadgeData?,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // A missing badge yields a null id in the tracking data rather than skipping the
                // call.
                onClick(
                    book,
                    BadgeTrackingData(primaryBadge?.id, secondaryBadge?.id),
                )
            }
            else -> {
                onClick(
                    book,
                    BadgeTrackingData(primaryBadge?.id, secondaryBadge?.id),
                )
            }
        }
    }
}
