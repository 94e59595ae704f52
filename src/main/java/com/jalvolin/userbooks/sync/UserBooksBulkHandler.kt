/*
 * Declares a contract for handling user-book data in bulk: one suspending update that takes six
 * lists of record types at once, and a non-suspending clear.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.SavedBook

interface UserBooksBulkHandler {

    /**
     * All six lists are passed in one call, so an implementation receives the full set of record
     * kinds together.
     */
    suspend fun updateUserBooks(
        myBooksSaved: List<SavedBook>,
        bookmarks: List<Bookmark>,
        ratings: List<Rating>,
        narrationRating: List<NarrationRating>,
        myFinished: List<FinishedBook>,
        myReadBooks: List<ReadBook>,
    )

    fun clearUserBooks()
}
