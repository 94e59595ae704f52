/*
 * Supplies Room a reusable statement that deletes all user_bookmark rows whose isbn matches
 * placeholder 1, so one call can remove several bookmarks of a book.
 */
package com.jalvolin.user_bookmarks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserBookmarksByIsbnStatement extends SharedSQLiteStatement {
    public DeleteUserBookmarksByIsbnStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM user_bookmark WHERE isbn = ?";
    }
}
