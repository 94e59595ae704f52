/*
 * Supplies the shared, argument-free SQL that empties the ratings table; a DAO acquires it, runs
 * it inside a transaction and then releases it for reuse.
 */
package com.jalvolin.userbooks.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllRatingsStatement extends SharedSQLiteStatement {
    public DeleteAllRatingsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM ratings";
    }
}
