/*
 * Turns each list from an upstream flow into at most one book. Every entry's id is looked up
 * through the header view model's repository, and the first qualifying book, or null, goes to the
 * wrapped collector. Each incoming list produces exactly one downstream emission.
 */
package app.bookdetails2

import app.logging.Logger
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.domainmodels.user_books.SavedBook
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 collects bookmarks, any other mode collects saved books; emits the first matching book or null
class ReadingBookCollector(val bookDetailsCollector: FlowCollector<Book?>, val bookDetailsViewModel: BookHeaderViewModel, val mode: Int) :
    FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        when (mode) {
            0 -> {
                Logger.i("bookmarks loading size ${value.size}")
                // First, is any of them currently reading?
                var book: Book? = null
                for(item in value) {
                    // A list element that is not a Bookmark throws ClassCastException here.
                    val bookmark = item as Bookmark
                    val bookmarkBook = bookDetailsViewModel.bookRepository.getBookById(bookmark.bookId)
                    // A bookmark qualifies only if its book is found locally and has an edition
                    // whose format equals the bookmark's latestFormat; the first such entry in
                    // list order wins.
                    if (bookmarkBook != null && bookmarkBook.editions.any { it.format == bookmark.latestFormat }) {
                        Logger.i("Currently Reading: Found ${bookmarkBook.id}")
                        book = bookmarkBook
                        break
                    }
                }
                bookDetailsCollector.emit(book)
            }
            else -> {
                Logger.i("saved books loading size ${value.size}")
                for (bb in value) {
                    val book = bookDetailsViewModel.bookRepository.getBookById((bb as SavedBook).bookId)
                    // Books that are missing or have null or empty editions are skipped. The first
                    // saved book with at least one edition is emitted, and the return stops null
                    // from being emitted as well.
                    if (!(book == null || book?.editions.isNullOrEmpty())) {
                        Logger.i("Returning saved book: ${book?.title}")
                        bookDetailsCollector.emit(book)
                        return
                    }
                    Logger.i("No editions for book: ${book?.title}")
                }
                // Reached for an empty list or when no entry had a book with editions.
                bookDetailsCollector.emit(null)
            }
        }
    }

}
