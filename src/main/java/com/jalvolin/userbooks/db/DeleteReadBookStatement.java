/*
 * Holds the shared delete for read_books rows matching one book id; the caller binds argument 1
 * after acquiring, and an id with no row simply deletes nothing.
 */
package com.jalvolin.userbooks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReadBookStatement extends SharedSQLiteStatement {
    public DeleteReadBookStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM read_books WHERE book_id = ?";
    }
}
