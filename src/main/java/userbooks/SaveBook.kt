/*
 * Saves a book at most once, then notifies the ownership checker, inserts a saved-book row and
 * queues a sync job marking it Saved.
 */
package userbooks

import bookstate.buildBookEventData
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.SavedBook
import app.cast2.SavedBookEntity
import userbooks.sync.work.BookStatus
import userbooks.sync.work.UserBookStateScheduler

public suspend inline fun UserBooksRepository.saveBook(book: Book): Unit {
    val bookId: Int = book.id
    val hasBookSaved: Boolean = savedBooksDataSource.dao.hasBookSaved(bookId)
    // A repeat call stops here, so nothing is inserted or queued twice.
    if (hasBookSaved) {
        return
    }

    ownershipChecker.saveBook(book)
    val savedBook: SavedBook = SavedBook(bookId)
    val entity = SavedBookEntity(savedBook.bookId, savedBook.date)
    savedBooksDataSource.dao.insert(entity)
    // The cast throws ClassCastException if the updater is any other type.
    val userBooksUpdater: UserBookStateScheduler = this.userBooksUpdater as UserBookStateScheduler
    val bookEventData = buildBookEventData(bookId, BookStatus.Saved, true)
    userBooksUpdater.enqueueWork(bookEventData, bookId)
}
