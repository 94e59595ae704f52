/*
 * Turns a Rating into the ratings insert, binding bookId to the first placeholder and rating to
 * the second; because of OR REPLACE, a row that conflicts on a key overwrites the existing one
 * instead of failing.
 */
package com.jalvolin.userbooks.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RatingInsertionAdapter extends EntityInsertionAdapter {
    public RatingInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Rating rating = (Rating) obj;
        statement.bindLong(1, rating.bookId);
        statement.bindLong(2, rating.rating);
    }

    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ratings` (`book_id`,`rating`) VALUES (?,?)";
    }
}
