/*
 * Turns a clicked list item into navigation to book details. The path is chosen by the mode fixed
 * at construction. Mode 0 expects a Book and calls openBookDetails. Every other mode expects a
 * ContextMenuMyBookInfo and calls openBookDetailsWithBadge with options built from its badge
 * tracking data and its list tag id. Both paths resolve the activity from the stored context on
 * each call and return Unit.
 */
package app.bookdetails3

import android.content.Context
import app.activity.requireActivity
import app.contextmenu.ContextMenuMyBookInfo
import app.navigation.BookDetailsOptions
import booklist.BookDetailsNavigator
import com.jalvolin.domainmodels.Book

class BookClickHandler(val navigator: BookDetailsNavigator, val context: Context, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val book = p1 as Book?
                val activity = requireActivity(context)
                // A null Book fails at the !! here, after the activity lookup has already run.
                navigator.openBookDetails(activity, book!!)
                return Unit
            }
            else -> {
                val bookInfo = p1 as ContextMenuMyBookInfo
                val activity = requireActivity(context)
                val book = bookInfo.book
                val options = BookDetailsOptions(
                    false,
                    false,
                    bookInfo.badgeTrackingData,
                    null,
                    null,
                    false,
                    false,
                    null,
                    false,
                    false,
                    false,
                    4085
                )
                navigator.openBookDetailsWithBadge(activity, book, options, bookInfo.listTagId)
                return Unit
            }
        }
    }
}
