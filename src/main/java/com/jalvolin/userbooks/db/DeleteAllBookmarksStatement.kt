/*
 * Supplies the SQL that deleteAllBookmarks runs through a shared, reusable statement.
 */
package com.jalvolin.userbooks.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteAllBookmarksStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM bookmarks"
}
