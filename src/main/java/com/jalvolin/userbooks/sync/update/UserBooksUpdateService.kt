/*
 * Declares how changes to a user's book state (finished, saved, read, ratings, bookmarks, reviews
 * and follows) are recorded. Each change is a non-suspending call with no result, plus one
 * suspending check for pending update work.
 */
package com.jalvolin.userbooks.sync.update

import com.jalvolin.domainmodels.Review
import com.jalvolin.userbooks.db.Bookmark

interface UserBooksUpdateService {

    fun updateFinishedState(bookId: Int, isFinished: Boolean)
    fun updateSavedState(bookId: Int, isSaved: Boolean)
    fun updateReadState(bookId: Int, isRead: Boolean)
    fun updateRating(bookId: Int, bookRating: Int)
    fun updateNarrationRating(bookId: Int, narrationRating: Int)
    fun updateBookmark(bookmark: Bookmark)
    fun removeBookmark(bookId: Int)
    fun createReview(review: Review)
    fun removeReview(bookId: Int, reviewId: String)
    fun createFollow(userId: String)
    fun removeFollow(userId: String)

    suspend fun hasBlockingWork(): Boolean
}
