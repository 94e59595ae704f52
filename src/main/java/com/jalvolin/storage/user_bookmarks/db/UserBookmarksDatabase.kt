/*
 * Declares the Room database type, which supplies the bookmark DAO.
 */
package com.jalvolin.storage.user_bookmarks.db

import androidx.room.RoomDatabase
import bookmarks.UserBookmarkDao

abstract class UserBookmarksDatabase : RoomDatabase() {

    abstract fun userBookmarkDao(): UserBookmarkDao
}
