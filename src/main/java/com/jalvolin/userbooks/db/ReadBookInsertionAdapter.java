/*
 * Turns a ReadBook into the read_books insert by binding bookId to the single placeholder; because
 * of OR REPLACE, an existing row with a conflicting key is overwritten.
 */
package com.jalvolin.userbooks.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReadBookInsertionAdapter extends EntityInsertionAdapter {
    public ReadBookInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((ReadBook) obj).bookId);
    }

    public final String createQuery() {
        return "INSERT OR REPLACE INTO `read_books` (`book_id`) VALUES (?)";
    }
}
