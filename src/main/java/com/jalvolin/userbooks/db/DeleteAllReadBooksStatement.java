/*
 * Holds the shared statement that removes every row from read_books, with no arguments to bind,
 * for the read-book DAO's bulk delete.
 */
package com.jalvolin.userbooks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllReadBooksStatement extends SharedSQLiteStatement {
    public DeleteAllReadBooksStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM read_books";
    }
}
