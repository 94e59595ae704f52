/*
 * Declares the suspending operations that write synced user-book data into local storage: one
 * takes nullable lists for six per-user tables, one takes saved books and bookmarks and returns an
 * Int, and one clears the stored user books.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.FollowEntity
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.ReviewEntity
import com.jalvolin.userbooks.db.SavedBook

interface UserBooksTransactionHandler {

    suspend fun updateMyTables(
        ratings: List<Rating>?,
        finishedBooks: List<FinishedBook>?,
        readBooks: List<ReadBook>?,
        narrationRatings: List<NarrationRating>?,
        reviews: List<ReviewEntity>?,
        follows: List<FollowEntity>?,
    )

    suspend fun updateMyBooks(
        savedBooks: List<SavedBook>,
        bookmarks: List<Bookmark>,
    ): Int

    suspend fun clearUserBooks()
}
