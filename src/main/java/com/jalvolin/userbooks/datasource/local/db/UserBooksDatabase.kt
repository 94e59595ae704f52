/*
 * Declares the user-books Room database with one abstract accessor per DAO. UserBooksDatabase_Impl
 * implements each accessor and creates every DAO at most once.
 */
package com.jalvolin.userbooks.datasource.local.db

import androidx.room.RoomDatabase
import dao.BookmarkDao
import app.cast2.FinishedBookDao
import app.cast2.FollowDao
import dao.NarrationRatingDao
import dao.RatingDao
import dao.ReadBookDao
import dao.ReviewDao
import app.cast2.SavedBookDao

abstract class UserBooksDatabase : RoomDatabase() {

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun savedBookDao(): SavedBookDao
    abstract fun ratingDao(): RatingDao

    abstract fun reviewDao(): ReviewDao

    abstract fun narrationRatingDao(): NarrationRatingDao

    abstract fun finishedBookDao(): FinishedBookDao

    abstract fun readBookDao(): ReadBookDao

    abstract fun followDao(): FollowDao
}
