/*
 * Keeps a user's book state (bookmarks, saved, read, finished and rated books) in local DAOs and
 * pushes read and saved changes to a `UserBooksService`. Writes run in coroutines launched on this
 * repository's own scope, on `ioDispatcher`, so each public write returns right away. Observers
 * get per-book `LiveData`, either straight from a DAO or converted from a DAO `Flow`.
 */
package com.jalvolin.userbooks.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.storage.BookStorage
import com.jalvolin.userbooks.sync.UserBooksService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import kotlin.coroutines.CoroutineContext

internal class DefaultUserBookRepository(
    val bookmarkDao: BookmarkDao,
    val savedBookDao: SavedBookDao,
    val ratingDao: RatingDao,
    val readBookDao: ReadBookDao,
    val finishedBookDao: FinishedBookDao,
    val service: UserBooksService,
    val bookStorage: BookStorage,
    val ioDispatcher: CoroutineDispatcher
) : UserBooksRepository,
    CoroutineScope {

    /**
     * The insert is launched, but the service call runs at once on the caller's thread, so it does
     * not wait for the local row.
     */
    override fun addReadBook(readBook: ReadBook) {
        launch {
            readBookDao.insert(readBook)
        }

        service.updateReadState(bookId = readBook.bookId, isRead = true)
    }

    /**
     * Store, insert and service update all sit inside the `exists` check, so a book already saved
     * is skipped and the service is not notified again.
     */
    override fun addSavedBookIfNeeded(book: Book) {
        launch {
            if (!savedBookDao.exists(bookId = book.id)) {
                bookStorage.storeBook(book)
                savedBookDao.insert(SavedBook(bookId = book.id, saved = DateTime.now()))

                service.updateSavedState(bookId = book.id, isSaved = true)
            }
        }
    }

    /**
     * `asLiveData` turns the DAO `Flow` into `LiveData`, which emits `null` while no bookmark
     * exists.
     */
    override fun bookmarkLiveData(bookId: Int): LiveData<Bookmark?> {
        return bookmarkDao.bookmarkFlow(bookId).asLiveData()
    }

    /**
     * All five deletes run in order in one coroutine; a throw stops the later ones.
     */
    override fun clearAllData() {
        launch {
            bookmarkDao.deleteAll()
            finishedBookDao.deleteAll()
            ratingDao.deleteAll()
            readBookDao.deleteAll()
            savedBookDao.deleteAll()
        }
    }

    override fun deleteBookmark(bookId: Int) {
        launch {
            bookmarkDao.deleteByBookId(bookId)
        }
    }

    /**
     * As in `addReadBook`, the service learns of the change before the launched delete completes.
     */
    override fun deleteReadBook(bookId: Int) {
        launch {
            readBookDao.deleteByBookId(bookId)
        }

        service.updateReadState(bookId = bookId, isRead = false)
    }

    override fun deleteSavedBook(bookId: Int) {
        launch {
            savedBookDao.deleteByBookId(bookId)
        }

        service.updateSavedState(bookId = bookId, isSaved = false)
    }

    override fun finishedBookLiveData(bookId: Int): LiveData<FinishedBook?> {
        return finishedBookDao.getLiveDataByBookId(bookId = bookId)
    }

    override fun ratingLiveData(bookId: Int): LiveData<Rating?> {
        return ratingDao.getLiveDataByBookId(bookId = bookId)
    }

    override fun readBookLiveData(bookId: Int): LiveData<ReadBook?> {
        return readBookDao.getLiveDataByBookId(bookId = bookId)
    }

    override fun savedBookLiveData(bookId: Int): LiveData<SavedBook?> {
        return savedBookDao.savedBookFlow(bookId).asLiveData()
    }

    /**
     * The getter runs on every `launch`, building a new `SupervisorJob` each time, so the launched
     * coroutines share no parent job.
     */
    override val coroutineContext: CoroutineContext get() = ioDispatcher + SupervisorJob()
}
