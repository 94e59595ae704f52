/*
 * Reads and writes reviews by book id through one Room database. Bulk delete and inserts are
 * suspending calls run by CoroutinesRoom.execute with the transaction flag set. The single-book
 * delete and lookup are blocking and run on the caller's thread. Each write brackets its statement
 * with begin, mark-successful and end transaction steps, and the constructor builds the insertion
 * adapter and both shared delete statements once for reuse.
 */
package com.jalvolin.userbooks.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReviewDao_Impl extends ReviewDao {
    public final DeleteAllReviewsStatement __preparedStmtOfDeleteAllReviews;
    public final DeleteReviewStatement __preparedStmtOfDeleteReview;
    public final RoomDatabase __db;
    public final ReviewInsertionAdapter __insertionAdapterOfReviewEntity;

    public ReviewDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfReviewEntity = new ReviewInsertionAdapter(roomDatabase);
        this.__preparedStmtOfDeleteAllReviews = new DeleteAllReviewsStatement(roomDatabase);
        this.__preparedStmtOfDeleteReview = new DeleteReviewStatement(roomDatabase);
    }

    @Override
    public final Object deleteAllReviews(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                // The statement is acquired before the transaction and released in finally, so a
                // failed delete does not keep it checked out.
                SupportSQLiteStatement acquire = ReviewDao_Impl.this.__preparedStmtOfDeleteAllReviews.acquire();
                ReviewDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    // Without this mark, endTransaction rolls the deletion back, which is what
                    // happens when executeUpdateDelete throws.
                    ReviewDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReviewDao_Impl.this.__db.endTransaction();
                    ReviewDao_Impl.this.__preparedStmtOfDeleteAllReviews.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public final void deleteReview(final int bookId) {
        // This blocking method runs on the caller's thread, and the assertion rejects a call made
        // from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteReview.acquire();
        // The shared statement keeps its last binding, so the id is rebound on every call; an id
        // with no row deletes nothing.
        acquire.bindLong(1, (long) bookId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release runs after endTransaction, so the statement is freed on both commit and
            // rollback.
            this.__preparedStmtOfDeleteReview.release(acquire);
        }
    }

    @Override
    public final Object insertReview(final ReviewEntity reviewEntity, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                ReviewDao_Impl.this.__db.beginTransaction();
                try {
                    // The adapter uses OR ABORT, so a constraint conflict such as a duplicate key
                    // throws here, and the transaction then ends without committing.
                    ReviewDao_Impl.this.__insertionAdapterOfReviewEntity.insert(reviewEntity);
                    ReviewDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReviewDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertReviews(final List<ReviewEntity> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                ReviewDao_Impl.this.__db.beginTransaction();
                try {
                    // All reviews in the list are inserted in one transaction; if the second of
                    // three conflicts, the first is rolled back too.
                    ReviewDao_Impl.this.__insertionAdapterOfReviewEntity.insert(list);
                    ReviewDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReviewDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final ReviewEntity reviewForBookId(final int bookId) {
        ReviewEntity reviewEntity;
        // This one-shot lookup acquires a pooled query with one argument and binds the book id to
        // it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM reviews WHERE book_id = ?", 1);
        acquire.bindLong(1, bookId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "book_id");
            // Only the first row is mapped; when none matches, null is returned.
            if (query.moveToFirst()) {
                reviewEntity = new ReviewEntity(query.getInt(columnIndexOrThrow));
            } else {
                reviewEntity = null;
            }
            return reviewEntity;
        } finally {
            query.close();
            // The cursor is closed and the query is returned to the pool in finally, so both
            // happen even if reading a column throws.
            acquire.release();
        }
    }
}
