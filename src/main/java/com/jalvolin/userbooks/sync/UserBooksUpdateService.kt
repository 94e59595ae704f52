/*
 * Declares per-book change requests, each taking a book id or a Bookmark and returning nothing,
 * plus a suspending check for queued work.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.db.Bookmark

interface UserBooksUpdateService {

    fun updateSavedState(bookId: Int, saved: Boolean)

    fun updateReadState(bookId: Int, read: Boolean)

    fun updateRating(bookId: Int, rating: Int)

    fun updateNarrationRating(bookId: Int, rating: Int)

    fun updateFinishedState(bookId: Int, finished: Boolean)

    fun updateBookmark(bookmark: Bookmark)

    fun removeBookmark(bookId: Int)

    /**
     * This is the only suspending member here, so callers must use a coroutine to ask about queued
     * work.
     */
    suspend fun hasQueuedWork(): Boolean
}
