/*
 * Provides the shared, argument-free statement that clears the reviews table; callers acquire it,
 * execute it in a transaction, then release it.
 */
package com.jalvolin.userbooks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllReviewsStatement extends SharedSQLiteStatement {
    public DeleteAllReviewsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM reviews";
    }
}
