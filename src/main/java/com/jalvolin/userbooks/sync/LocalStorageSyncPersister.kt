/*
 * Refreshes locally stored books from the book API and writes the user's book lists into their
 * DAOs. syncBookModels starts one coroutine per id on the IO dispatcher, and each runs syncBook,
 * which stores, deletes or only logs depending on the HTTP outcome. The update methods pass their
 * lists straight to the matching DAO unchanged.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.android.api.toBook
import com.jalvolin.api.ApiBookApi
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class LocalStorageSyncPersister(
    private val bookApi: ApiBookApi,
    private val bookmarkDao: BookmarkDao,
    private val savedBookDao: SavedBookDao,
    private val ratingDao: RatingDao,
    private val readBookDao: ReadBookDao,
    private val finishedBookDao: FinishedBookDao,
    private val bookStorage: BookStorage,
) : StorageSyncPersister, CoroutineScope {

    /**
     * Each read builds a new context with a fresh SupervisorJob, so the class keeps no reference
     * to jobs it has started.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * Exceptions from the request or from storage are caught and logged, never rethrown, so one
     * bad id cannot abort the rest of a batch in syncBookModels.
     */
    suspend fun syncBook(bookId: Int) {
        Timber.d("Started syncing bookId: $bookId")
        try {
            val result = bookApi.getBook(bookId)
            when {
                result.isSuccessful -> {
                    // A successful response with a null body stores nothing and logs nothing.
                    result.body()?.let { apiBook ->
                        Timber.d("Storing book :${apiBook.id}")
                        bookStorage.storeBook(apiBook.toBook())
                    }
                }
                // Only 404 and 410 count as removal on the server; a 500, for example, falls to
                // the else branch and the stored copy is kept.
                result.raw().code == 404 || result.raw().code == 410 -> {
                    Timber.d("Book with id $bookId has been removed in backend, deleting it from storage.")
                    bookStorage.deleteBook(bookId)
                }
                else -> {
                    Timber.w("Error fetching book: ${result.raw().code} - ${result.raw().message}")
                }
            }
        } catch (e: Exception) {
            Timber.w("Error when syncing bookId: $bookId")
        }
    }

    override suspend fun syncBookModels(bookIds: List<Int>) {
        withContext(coroutineContext) {
            // The launches are children of the withContext scope, so joinAll returns after every
            // id is done; an empty list launches nothing.
            bookIds.map { id ->
                launch {
                    syncBook(id)
                }
            }.joinAll()
        }
    }

    /**
     * Each update method hands the whole list to the DAO's update in a single call.
     */
    override suspend fun updateBookmarks(bookmarks: List<Bookmark>) {
        bookmarkDao.update(bookmarks)
    }

    override suspend fun updateFinishedBooks(finishedBooks: List<FinishedBook>) {
        finishedBookDao.update(finishedBooks)
    }

    override suspend fun updateRatings(ratings: List<Rating>) {
        ratingDao.update(ratings)
    }

    override suspend fun updateReadBooks(readBooks: List<ReadBook>) {
        readBookDao.update(readBooks)
    }

    override suspend fun updateSavedBooks(savedBooks: List<SavedBook>) {
        savedBookDao.update(savedBooks)
    }
}
