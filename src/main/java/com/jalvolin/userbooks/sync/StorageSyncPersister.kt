/*
 * Defines the write side of sync: refreshing book records by id and replacing the user's bookmark,
 * read, saved, finished and rating lists. LocalStorageSyncPersister implements it using the book
 * API and local DAOs.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.db.ReadBook
import com.jalvolin.userbooks.db.SavedBook

interface StorageSyncPersister {
    suspend fun syncBookModels(bookIds: List<Int>)
    suspend fun updateBookmarks(bookmarks: List<Bookmark>)
    suspend fun updateReadBooks(readBooks: List<ReadBook>)
    suspend fun updateSavedBooks(savedBooks: List<SavedBook>)
    suspend fun updateFinishedBooks(finishedBooks: List<FinishedBook>)
    suspend fun updateRatings(ratings: List<Rating>)
}
