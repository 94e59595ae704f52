/*
 * Holds the shared delete for reviews rows of one book id, whose single placeholder the caller
 * binds to that id before executing.
 */
package com.jalvolin.userbooks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReviewStatement extends SharedSQLiteStatement {
    public DeleteReviewStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM reviews WHERE book_id = ?";
    }
}
