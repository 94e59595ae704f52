/*
 * Offers two ways to open a book. One starts the details activity directly from an intent. The
 * other hands the book, an optional menu config and badge tracking data to the context menu
 * navigator.
 */
package booklist

import androidx.fragment.app.FragmentActivity
import app.ixdarix.ContextMenuNavigator
import app.bookdetail.BookDetailsIntents
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import contextmenu.ContextMenuConfig

class BookDetailsNavigator(private val contextMenuNavigator: ContextMenuNavigator) {
    fun openBookDetails(activity: FragmentActivity, book: Book) {
        activity.startActivity(BookDetailsIntents.createIntent(book, activity))
    }

    fun openBookDetailsWithBadge(
        activity: FragmentActivity,
        book: Book,
        config: ContextMenuConfig?,
        badgeTrackingData: BadgeTrackingData,
    ) {
        contextMenuNavigator.navigate(activity, book, config, badgeTrackingData)
    }
}
