/*
 * Supplies Room a reusable compiled statement that deletes every user_bookmark row; the DAO
 * acquires, executes and releases it per call.
 */
package com.jalvolin.user_bookmarks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllUserBookmarksStatement extends SharedSQLiteStatement {
    public DeleteAllUserBookmarksStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM user_bookmark";
    }
}
