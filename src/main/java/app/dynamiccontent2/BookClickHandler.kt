/*
 * Turns a tap on a book into opening that book's details screen, carrying the section item's tags
 * and tracking id along so the navigation can be attributed to this section.
 */
package app.dynamiccontent2

import androidx.appcompat.app.AppCompatActivity
import app.navigation.BookNavigator
import app.navigation.DefaultBookNavigator
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookClickHandler(
    private val item: DynamicContentItem,
    private val sectionClickHelper: BookNavigator,
    private val activity: AppCompatActivity,
    private val variant: Int
): (Book?) -> Unit {
    override fun invoke(p1: Book?) {
        // A null book is ignored. The navigator must be a DefaultBookNavigator, or the cast throws
        // ClassCastException. Variant 0 passes false and any other variant passes true.
        p1?.let {
            (sectionClickHelper as DefaultBookNavigator).openBookDetails(
                activity,
                it,
                BadgeTrackingData.NO_BADGES,
                variant != 0,
                item.tags,
                item.trackingId,
                null
            )
        }
    }
}
