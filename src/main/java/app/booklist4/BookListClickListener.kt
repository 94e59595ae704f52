/*
 * Handles book list clicks by mode through the activity's userBooksNavigation: mode 0 opens a
 * book, and any other mode opens the context menu for a book.
 */
package app.booklist4

import contextmenu.ContextMenuConfig
import app.contextmenu.ContextMenuMyBookInfo
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.domainmodels.Book

class BookListClickListener(
    val activity: BookListActivity,
    val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value1: Any?) {
        val activity = activity
        when (mode) {
            0 -> {
                // A null value passes this cast but then fails the non-null assertion with a
                // NullPointerException.
                val book = value1 as Book?
                activity.userBooksNavigation.openBook(activity, book!!)
            }

            else -> {
                // Any value other than a ContextMenuMyBookInfo fails here with a
                // ClassCastException; its three flags become the menu's ContextMenuConfig.
                val bookInfo = value1 as ContextMenuMyBookInfo
                activity.userBooksNavigation.openBookMenu(
                    activity,
                    bookInfo.book,
                    ContextMenuConfig(
                        playEbook = bookInfo.playEbook,
                        playAudiobook = bookInfo.playAudiobook,
                        showDownloadInfoOption = bookInfo.showDownloadInfoOption,
                    ),
                    bookInfo.source,
                )
            }
        }
    }
}
