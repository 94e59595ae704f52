/*
 * Keeps the user's per-book state in local DAOs and reports changes to UserBooksUpdateService:
 * bookmarks, finished, read and saved marks, ratings, narration ratings, reviews and follows. Most
 * write methods launch the DAO write on the repository's own scope and return at once. Most of
 * them then call the update service without waiting for that write. Read methods hand out the DAO
 * flows, and the LiveData variants wrap those flows. Adding a bookmark or a saved book first
 * stores the Book through BookStorageRepository, and clearAllData goes to the transaction handler.
 */
package com.jalvolin.userbooks.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.domainmodels.toFollowType
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.FollowDao
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.NarrationRatingDao
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.ReviewDao
import com.jalvolin.userbooks.db.ReviewEntity
import com.jalvolin.userbooks.db.SavedBook
import com.jalvolin.userbooks.db.SavedBookDao
import com.jalvolin.userbooks.db.VALID_RATING_RANGE
import com.jalvolin.userbooks.sync.UserBooksTransactionHandler
import com.jalvolin.userbooks.sync.update.UserBooksUpdateService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime

/**
 * Being its own CoroutineScope, each launch here runs on ioDispatcher under a fresh SupervisorJob,
 * so one failed write does not cancel other launched writes.
 */
class DefaultUserBooksRepository (
        val bookStorageRepository: BookStorageRepository,
        val bookmarkDao: BookmarkDao,
        val finishedBookDao: FinishedBookDao,
        val followDao: FollowDao,
        val narrationRatingDao: NarrationRatingDao,
        val ratingDao: RatingDao,
        val readBookDao: ReadBookDao,
        val reviewDao: ReviewDao,
        val savedBookDao: SavedBookDao,
        val userBooksTransactionHandler: UserBooksTransactionHandler,
        val userBooksUpdateService: UserBooksUpdateService,
        val ioDispatcher: CoroutineDispatcher
) : UserBooksRepository, CoroutineScope {

    // Each access builds a new context with its own SupervisorJob.
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    /**
     * The insert is launched and not awaited, so the caller returns before the row is stored and
     * updateFinishedState is called without waiting for it; the delete and read-state methods
     * below follow the same order.
     */
    override fun addFinishedBook(finishedBook: FinishedBook) {
        launch {
            finishedBookDao.insertFinishedBook(finishedBook)
        }
        userBooksUpdateService.updateFinishedState(finishedBook.bookId, true)
    }

    /**
     * Suspends until the transaction handler has cleared the data; unlike the write methods it
     * does not launch.
     */
    override suspend fun clearAllData() {
        userBooksTransactionHandler.clearUserBooks()
    }

    override fun allFinishedBooksFlow(): Flow<List<FinishedBook>> {
        return finishedBookDao.allFinishedBooksFlow()
    }

    /**
     * A review counts as present when any row exists for the book; addReview stores such a row
     * holding only the book id.
     */
    override suspend fun hasUserReview(bookId: Int): Boolean = withContext(ioDispatcher) {
        return@withContext reviewDao.reviewForBookId(bookId) != null
    }

    override suspend fun getBookmark(bookID: Int): Bookmark? {
        return bookmarkDao.getBookmark(bookID)
    }

    override suspend fun allBookmarks(): List<Bookmark> {
        return bookmarkDao.allBookmarks()
    }

    /**
     * Unlike addBookmark, this writes only locally and never calls the update service.
     */
    override fun updateBookmark(bookmark: Bookmark) {
        launch {
            bookmarkDao.insertBookmark(bookmark)
        }
    }


    override fun bookmarkFlow(bookId: Int): Flow<Bookmark?> {
        return bookmarkDao.bookmarkFlow(bookId)
    }

    /**
     * True only when the book is synched and its stored bookmark was last set in Ebook format; a
     * missing bookmark yields null, which never equals Ebook, so the result is false.
     */
    override suspend fun shouldSynchAudioBook(book: Book): Boolean {
        if (!book.isSynched()) {
            return false;
        }

        return bookmarkDao.getBookmark(book.id)?.latestFormat == Book.Edition.Format.Ebook;
    }

    override fun deleteBookmark(bookId: Int) {
        launch {
            bookmarkDao.deleteBookmark(bookId)
        }
    }


    /**
     * Does nothing when no bookmark exists. Otherwise it keeps the other fields, switches the
     * format to AudioBook and stores the position in audioBookPosition.
     */
    override suspend fun createAudioSynchBookmark(bookId: Int, chapterIndex: Int) {
        val bookmark = bookmarkDao.getBookmark(bookId)
        if (bookmark != null) {
            bookmarkDao.insertBookmark(
                    bookmark.copy(
                            latestUpdate = DateTime.now(),
                            latestFormat = Book.Edition.Format.AudioBook,
                            audioBookPosition = chapterIndex
                    )
            )
        }
    }

    override fun deleteFinishedBook(bookId: Int) {
        launch {
            finishedBookDao.deleteFinishedBook(bookId)
        }
        userBooksUpdateService.updateFinishedState(bookId, false)
    }


    override fun finishedBookFlow(bookId: Int): Flow<FinishedBook?> {
        return finishedBookDao.finishedBookFlow(bookId)
    }

    override fun addReadBook(readBook: ReadBook) {
        launch {
            readBookDao.insertReadBook(readBook)
        }

        userBooksUpdateService.updateReadState(readBook.bookId, true)
    }

    override fun deleteReadBook(bookId: Int) {
        launch {
            readBookDao.deleteReadBook(bookId)
        }

        userBooksUpdateService.updateReadState(bookId, false)
    }

    override fun readBookFlow(bookId: Int): Flow<ReadBook?> {
        return readBookDao.readBookLiveData(bookId)
    }

    /**
     * Ratings outside 1..5, such as 0 or 6, are dropped before any insert or update call; a rating
     * of 3 is both inserted and passed to updateRating.
     */
    override fun addRating(rating: Rating) {
        val ratingSpan = 1..5
        if (rating.rating !in ratingSpan) {
            return
        }
        launch {
            ratingDao.insertRating(rating)
        }

        userBooksUpdateService.updateRating(rating.bookId, rating.rating)
    }

    override fun bookRatingFlow(bookId: Int): Flow<Rating?> {
        return ratingDao.ratingFlow(bookId)
    }

    override fun bookRatingLiveData(bookId: Int): LiveData<Rating?> {
        return ratingDao.ratingLiveData(bookId)
    }

    /**
     * These LiveData variants wrap the flows above with asLiveData, so each collects its flow only
     * while observed.
     */
    override fun readBookLiveData(bookId: Int): LiveData<ReadBook?> = readBookFlow(bookId).asLiveData()

    override fun finishedBookLiveData(bookId: Int): LiveData<FinishedBook?> = finishedBookFlow(bookId).asLiveData()

    override fun bookmarkLiveData(bookId: Int): LiveData<Bookmark?> = bookmarkFlow(bookId).asLiveData()

    override fun savedBookLiveData(bookId: Int): LiveData<SavedBook?> = savedBookFlow(bookId).asLiveData()

    /**
     * Same guard as addRating, but checked against VALID_RATING_RANGE.
     */
    override fun addNarrationRating(rating: NarrationRating) {
        val ratingSpan = VALID_RATING_RANGE
        if (rating.rating !in ratingSpan) {
            return
        }
        launch {
            narrationRatingDao.insert(rating)
        }

        userBooksUpdateService.updateNarrationRating(rating.bookId, rating.rating)
    }

    override fun narrationRatingFlow(bookId: Int): Flow<NarrationRating?> {
        return narrationRatingDao.flowById(bookId)
    }

    override fun followsFlow(): Flow<List<Follow>> {
        // The stored type string maps back through toFollowType. Each emitted list is re-sorted by
        // displayText.
        return followDao.allFollowsFlow().map { list ->
            list.map { follow ->
                Follow(
                        follow.id,
                        follow.displayText,
                        follow.type.toFollowType())
            }.sortedBy { follow ->
                follow.displayText
            }
        }
    }

    /**
     * Fire-and-forget wrapper: addBookmark runs on the repository scope and the caller gets no
     * result or error back.
     */
    override fun addBookmarkAsync(book: Book, bookmark: Bookmark) {
        launch {
            addBookmark(bookmark, book)
        }
    }

    /**
     * The existing bookmark is read before the insert; reading it afterwards would always find
     * one, and the update service would never hear of a first bookmark. The book is stored before
     * the bookmark row is written.
     */
    suspend fun addBookmark(bookmark: Bookmark, book: Book) {
        val existingBookmark = getBookmark(book.id)
        bookStorageRepository.storeBook(book)
        bookmarkDao.insertBookmark(bookmark)
        // The update service is only told about bookmarks for books that had none before.
        if (existingBookmark == null) {
            userBooksUpdateService.updateBookmark(bookmark)
        }
    }

    /**
     * Only the book id is kept locally, as the marker hasUserReview looks for; the full review
     * goes to createReview.
     */
    override fun addReview(review: Review) {
        launch {
            reviewDao.insertReview(
                    ReviewEntity(
                            bookId = review.bookId,
                    )
            )
        }
        userBooksUpdateService.createReview(review)
    }

    /**
     * The local row is removed by book id alone, while the update service also gets reviewId.
     */
    override fun deleteReview(bookId: Int, reviewId: String) {
        launch {
            reviewDao.deleteReview(bookId)
        }
        userBooksUpdateService.removeReview(bookId, reviewId)
    }

    /**
     * Check, store and notify all run in one launched coroutine. A book already saved returns
     * early with no store, insert or updateSavedState call, and otherwise updateSavedState comes
     * only after the insert.
     */
    override fun addSavedBookIfNeeded(book: Book) {
        launch {
            if (savedBookDao.hasSavedBook(book.id)) {
                return@launch
            }
            bookStorageRepository.storeBook(book)
            savedBookDao.insertSavedBook(SavedBook(book.id, DateTime.now()))
            userBooksUpdateService.updateSavedState(book.id, true)
        }
    }

    /**
     * Unlike the add path, the update service is told at once, outside the launched delete.
     */
    override fun deleteSavedBook(bookId: Int) {
        launch {
            savedBookDao.deleteSavedBook(bookId)
        }
        userBooksUpdateService.updateSavedState(bookId, false)
    }

    override fun savedBookFlow(bookId: Int): Flow<SavedBook?> {
        return savedBookDao.savedBookFlow(bookId)
    }
}
