/*
 * Declares the Room database for user book data. Callers reach SavedBookDao and each other DAO
 * through its abstract accessor methods.
 */
package com.jalvolin.userbooks.db

import androidx.room.RoomDatabase

abstract class UserBooksDatabase : RoomDatabase() {
    abstract fun savedBookDao(): SavedBookDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun brareToDao(): FinishedBookDao
    abstract fun ratingDao(): RatingDao
    abstract fun readBookDao(): ReadBookDao
    abstract fun followDao(): FollowDao
    abstract fun narrationRatingDao(): NarrationRatingDao
    abstract fun reviewDao(): ReviewDao
}
