/*
 * Turns a ReviewEntity into the reviews insert by binding bookId to the single placeholder; with
 * OR ABORT, a constraint conflict fails the statement instead of replacing the row.
 */
package com.jalvolin.userbooks.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReviewInsertionAdapter extends EntityInsertionAdapter {
    public ReviewInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((ReviewEntity) obj).bookId);
    }

    public final String createQuery() {
        return "INSERT OR ABORT INTO `reviews` (`book_id`) VALUES (?)";
    }
}
