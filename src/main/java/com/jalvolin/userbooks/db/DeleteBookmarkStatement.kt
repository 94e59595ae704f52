/*
 * Supplies the delete-by-id SQL; deleteBookmark binds the book id to its one placeholder.
 */
package com.jalvolin.userbooks.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteBookmarkStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM bookmarks WHERE book_id = ?"
}
