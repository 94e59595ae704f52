/*
 * Stores and reads ratings through one Room database. Writes are suspending calls run by
 * CoroutinesRoom.execute with its transaction flag set. Reads for one book id come back as a Flow
 * or LiveData that re-query whenever the ratings table changes. The constructor builds one
 * insertion adapter and one shared delete statement on the same database, and each write wraps its
 * work in begin, mark-successful and end transaction steps.
 */
package com.jalvolin.userbooks.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RatingDao_Impl extends RatingDao {
    public final DeleteAllRatingsStatement __preparedStmtOfDeleteAllRatings;
    public final RoomDatabase __db;
    public final RatingInsertionAdapter __insertionAdapterOfRating;

    public RatingDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfRating = new RatingInsertionAdapter(roomDatabase);
        this.__preparedStmtOfDeleteAllRatings = new DeleteAllRatingsStatement(roomDatabase);
    }

    @Override
    public final Object deleteAllRatings(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                // The shared statement is taken before the transaction opens and handed back in
                // the finally block, so a failing delete still frees it for the next call.
                SupportSQLiteStatement acquire = RatingDao_Impl.this.__preparedStmtOfDeleteAllRatings.acquire();
                RatingDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    // Marking success before endTransaction commits the delete; if
                    // executeUpdateDelete throws, this step is skipped and endTransaction rolls
                    // the deletion back.
                    RatingDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RatingDao_Impl.this.__db.endTransaction();
                    RatingDao_Impl.this.__preparedStmtOfDeleteAllRatings.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertRating(final Rating rating, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                RatingDao_Impl.this.__db.beginTransaction();
                try {
                    RatingDao_Impl.this.__insertionAdapterOfRating.insert(rating);
                    RatingDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RatingDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertRatings(final List<Rating> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                RatingDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list shares one transaction, so if the third of three inserts
                    // throws, the first two are rolled back as well; an empty list commits no
                    // rows.
                    RatingDao_Impl.this.__insertionAdapterOfRating.insert(list);
                    RatingDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RatingDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow ratingFlow(final int bookId) {
        // The pooled query has one placeholder, bound to the book id; it is not released here
        // because the callable reuses it on every re-run.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ratings WHERE book_id = ?", 1);
        acquire.bindLong(1, bookId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"ratings"}, new RatingFlowCallable(this, acquire));
    }

    @Override
    public final LiveData ratingLiveData(final int bookId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ratings WHERE book_id = ?", 1);
        acquire.bindLong(1, bookId);
        // The LiveData re-runs the callable whenever Room's invalidation tracker reports a change
        // to ratings.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"ratings"}, new RatingLiveDataCallable(this, acquire));
    }
}
