/*
 * Runs the bound ratings query for a Flow and maps the first row, if any, to a Rating, returning
 * null when no row matches the book id.
 */
package com.jalvolin.userbooks.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class RatingFlowCallable implements Callable {
    public final RatingDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public RatingFlowCallable(RatingDao_Impl ratingDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = ratingDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * The same query serves every re-run of the Flow, so it is released only when this callable is
     * finalized.
     */
    public final void finalize() {
        this.statement.release();
    }

    public final Object call() throws Exception {
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "book_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "rating");
            Rating rating = null;
            // Only the first row is read, so any further matching rows are ignored.
            if (query.moveToFirst()) {
                rating = new Rating(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2));
            }
            return rating;
        } finally {
            query.close();
        }
    }
}
