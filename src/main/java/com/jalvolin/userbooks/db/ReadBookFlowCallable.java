/*
 * Runs the bound read_books query for a Flow and returns a ReadBook built from the first row's
 * book_id, or null when the book has no row.
 */
package com.jalvolin.userbooks.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ReadBookFlowCallable implements Callable {
    public final ReadBookDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public ReadBookFlowCallable(ReadBookDao_Impl readBookDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = readBookDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * The query is shared by every emission of the Flow, so it is released only when this callable
     * is finalized.
     */
    public final void finalize() {
        this.statement.release();
    }

    public final Object call() throws Exception {
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "book_id");
            ReadBook readBook = null;
            // With no matching row, moveToFirst is false and the emitted value is null.
            if (query.moveToFirst()) {
                readBook = new ReadBook(query.getInt(columnIndexOrThrow));
            }
            return readBook;
        } finally {
            query.close();
        }
    }
}
