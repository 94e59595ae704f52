/*
 * Records which books have been read, keyed by book id, in one Room database. Each write is a
 * suspending call that CoroutinesRoom.execute runs with its transaction flag set, and inside it an
 * explicit begin, mark-successful and end sequence commits the change or rolls it back. Two shared
 * delete statements and one insertion adapter are built once in the constructor and reused across
 * calls. The one read returns a Flow that re-queries read_books for a book id whenever that table
 * changes.
 */
package com.jalvolin.userbooks.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ReadBookDao_Impl extends ReadBookDao {
    public final DeleteAllReadBooksStatement __preparedStmtOfDeleteAllReadBooks;
    public final DeleteReadBookStatement __preparedStmtOfDeleteReadBook;
    public final RoomDatabase __db;
    public final ReadBookInsertionAdapter __insertionAdapterOfReadBook;

    public ReadBookDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfReadBook = new ReadBookInsertionAdapter(roomDatabase);
        this.__preparedStmtOfDeleteReadBook = new DeleteReadBookStatement(roomDatabase);
        this.__preparedStmtOfDeleteAllReadBooks = new DeleteAllReadBooksStatement(roomDatabase);
    }

    @Override
    public final Object deleteAllReadBooks(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                // The argument-free delete is acquired outside the transaction and released in
                // finally after it ends, so an exception still returns the statement.
                SupportSQLiteStatement acquire = ReadBookDao_Impl.this.__preparedStmtOfDeleteAllReadBooks.acquire();
                ReadBookDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    // If the delete throws, this line is skipped and endTransaction discards the
                    // change.
                    ReadBookDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReadBookDao_Impl.this.__db.endTransaction();
                    ReadBookDao_Impl.this.__preparedStmtOfDeleteAllReadBooks.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteReadBook(final int bookId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                SupportSQLiteStatement acquire = ReadBookDao_Impl.this.__preparedStmtOfDeleteReadBook.acquire();
                // The id must be bound on each call, because the shared statement is reused;
                // calling twice with 7 and then 9 rebinds placeholder 1 each time.
                acquire.bindLong(1, bookId);
                ReadBookDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    ReadBookDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReadBookDao_Impl.this.__db.endTransaction();
                    // Releasing after endTransaction frees the statement whether the delete
                    // committed or rolled back.
                    ReadBookDao_Impl.this.__preparedStmtOfDeleteReadBook.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertReadBook(final ReadBook readBook, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                ReadBookDao_Impl.this.__db.beginTransaction();
                try {
                    // OR REPLACE in the adapter means inserting a book id that already has a row
                    // replaces it rather than throwing.
                    ReadBookDao_Impl.this.__insertionAdapterOfReadBook.insert(readBook);
                    ReadBookDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReadBookDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertReadBooks(final List<ReadBook> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                ReadBookDao_Impl.this.__db.beginTransaction();
                try {
                    // Every list item is bound and inserted in one transaction, so one failing
                    // item rolls back the whole list, and an empty list writes nothing.
                    ReadBookDao_Impl.this.__insertionAdapterOfReadBook.insert(list);
                    ReadBookDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReadBookDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow readBookLiveData(final int bookId) {
        // The pooled query takes one argument, the book id; the callable keeps it for repeated
        // runs, so it is not released here.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM read_books WHERE book_id = ?", 1);
        acquire.bindLong(1, bookId);
        // The false flag runs each query outside a transaction, and the read_books table list
        // decides which invalidations trigger a new emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"read_books"}, new ReadBookFlowCallable(this, acquire));
    }
}
