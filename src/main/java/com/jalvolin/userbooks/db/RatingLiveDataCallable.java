/*
 * Runs the bound ratings query for a LiveData and maps the first matching row to a Rating, or
 * returns null when the book id has no rating.
 */
package com.jalvolin.userbooks.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class RatingLiveDataCallable implements Callable {
    public final RatingDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public RatingLiveDataCallable(RatingDao_Impl ratingDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = ratingDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * The same query is re-run on every table change, so it is released only when this callable is
     * finalized.
     */
    public final void finalize() {
        this.statement.release();
    }

    public final Object call() throws Exception {
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "book_id");
            // Columns are found by name, so if either column is missing an exception is thrown
            // before any row is read.
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "rating");
            Rating rating = null;
            if (query.moveToFirst()) {
                rating = new Rating(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2));
            }
            return rating;
        } finally {
            query.close();
        }
    }
}
