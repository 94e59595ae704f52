/*
 * Supplies Room a reusable statement that deletes the user_bookmark row whose uuid matches
 * placeholder 1, which the DAO binds before each run.
 */
package com.jalvolin.user_bookmarks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserBookmarkStatement extends SharedSQLiteStatement {
    public DeleteUserBookmarkStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM user_bookmark WHERE uuid = ?";
    }
}
