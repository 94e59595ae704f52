/*
 * Contract for the user's per-book records, keyed by book id: saved, read and finished books,
 * bookmarks, ratings, narration ratings and reviews. Several records can be observed either as a
 * Flow or as LiveData of a nullable value. Writes are plain calls that do not suspend, while
 * lookups such as getBookmark, allBookmarks, hasUserReview and shouldSynchAudioBook do suspend.
 */
package com.jalvolin.userbooks.repository

import androidx.lifecycle.LiveData
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.SavedBook
import kotlinx.coroutines.flow.Flow

interface UserBooksRepository {
    /**
     * The element type is a star projection, so collectors cannot rely on what is emitted.
     */
    fun followsFlow(): Flow<*>
    suspend fun createAudioSynchBookmark(bookId: Int, milliseconds: Int)
    fun savedBookFlow(bookId: Int): Flow<SavedBook?>
    fun allFinishedBooksFlow(): Flow<List<FinishedBook>>
    suspend fun hasUserReview(bookId: Int): Boolean
    fun bookRatingFlow(bookId: Int): Flow<Rating?>
    fun bookmarkFlow(bookId: Int): Flow<Bookmark?>
    /**
     * Does not suspend; prepareBookConsumption calls it only after getBookmark returned null for
     * that book.
     */
    fun addBookmarkAsync(book: Book, bookMark: Bookmark)
    suspend fun shouldSynchAudioBook(book: Book): Boolean
    fun addSavedBookIfNeeded(book: Book)
    fun readBookFlow(bookId: Int): Flow<ReadBook?>
    fun finishedBookFlow(bookId: Int): Flow<FinishedBook?>
    fun deleteFinishedBook(bookId: Int)
    fun narrationRatingFlow(bookId: Int): Flow<NarrationRating?>
    fun bookRatingLiveData(bookId: Int): LiveData<Rating?>
    fun readBookLiveData(bookId: Int): LiveData<ReadBook?>
    fun finishedBookLiveData(bookId: Int): LiveData<FinishedBook?>
    fun bookmarkLiveData(bookId: Int): LiveData<Bookmark?>
    fun savedBookLiveData(bookId: Int): LiveData<SavedBook?>
    fun updateBookmark(bookMark: Bookmark)
    fun addReadBook(readBook: ReadBook)
    fun addNarrationRating(narrationRating: NarrationRating)
    fun deleteReadBook(bookId: Int)
    fun addFinishedBook(finishedBook: FinishedBook)
    suspend fun allBookmarks(): List<Bookmark>
    fun addRating(rating: Rating)
    suspend fun getBookmark(bookId: Int): Bookmark?
    fun addReview(review: Review)
    fun deleteBookmark(bookId: Int)
    fun deleteSavedBook(bookId: Int)
    suspend fun clearAllData()
    /**
     * Needs ownReviewName as well as the id, unlike deleteBookmark or deleteSavedBook.
     */
    fun deleteReview(bookId: Int, ownReviewName: String)
}
