/*
 * Implements the bookmark DAO on top of one RoomDatabase. Reads return either a Flow that
 * re-queries whenever the user_bookmark table changes, or a single row fetched on the calling
 * thread. Writes run as suspending calls through CoroutinesRoom.execute. Each write takes one of
 * the shared compiled statements held in the fields, binds its parameters, runs it between
 * beginTransaction and endTransaction, and gives it back in finally. replaceUserBookmarks runs the
 * inherited implementation inside withTransaction so that its steps commit together.
 */
package com.jalvolin.user_bookmarks.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class UserBookmarksDao_Impl extends UserBookmarksDao {
    public final RoomDatabase __db;
    public final UserBookmarkEntityInsertionAdapter __insertionAdapterOfUserBookmarkEntity;
    /**
     * The three delete statements are created once here and reused; each call must release what it
     * acquires so that the next call can reuse the compiled statement.
     */
    public final DeleteAllUserBookmarksStatement __preparedStmtOfDeleteAll;
    public final DeleteUserBookmarkStatement __preparedStmtOfDeleteUserBookmark;
    public final DeleteUserBookmarksByIsbnStatement __preparedStmtOfDeleteUserBookmarksByIsbn;

    public UserBookmarksDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUserBookmarkEntity = new UserBookmarkEntityInsertionAdapter(roomDatabase);
        this.__preparedStmtOfDeleteUserBookmark = new DeleteUserBookmarkStatement(roomDatabase);
        this.__preparedStmtOfDeleteUserBookmarksByIsbn = new DeleteUserBookmarksByIsbnStatement(roomDatabase);
        this.__preparedStmtOfDeleteAll = new DeleteAllUserBookmarksStatement(roomDatabase);
    }

    @Override
    public Flow userBookmarks(String isbn) {
        // Borrows a pooled query object with one parameter slot; because the Flow re-runs it on
        // every change, it stays bound to this isbn for the Flow's whole life.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_bookmark WHERE isbn = ? ORDER BY timestamp ASC", 1);
        // A null isbn is bound as NULL, and because isbn = NULL is never true in SQL, the Flow
        // then emits only empty lists.
        if (isbn == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, isbn);
        }
        // false means the query runs outside a transaction; listing user_bookmark makes Room
        // re-run call() and emit a new list after any write to that table.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_bookmark"}, new Callable<List<UserBookmarkEntity>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<UserBookmarkEntity> call() throws Exception {
                // Runs once per emission; the order comes from the SQL, and because timestamp is
                // text, ORDER BY compares it as a string.
                Cursor query = DBUtil.query(__db, acquire, false);
                try {
                    // Columns are looked up by name, so their order in SELECT * does not matter; a
                    // missing column throws instead of reading the wrong field.
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int isbnIndex = CursorUtil.getColumnIndexOrThrow(query, "isbn");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(query, "progress");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int commentIndex = CursorUtil.getColumnIndexOrThrow(query, "comment");
                    int audioBookPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "audiobookposition");
                    int ebookPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "ebookposition");
                    // Sized from the row count so the list does not have to grow; no matching rows
                    // gives an empty list, never null.
                    ArrayList<UserBookmarkEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        String uuid = query.isNull(uuidIndex) ? null : query.getString(uuidIndex);
                        String bookIsbn = query.isNull(isbnIndex) ? null : query.getString(isbnIndex);
                        double progress = query.getDouble(progressIndex);
                        String timestamp = query.isNull(timestampIndex) ? null : query.getString(timestampIndex);
                        String comment = query.isNull(commentIndex) ? null : query.getString(commentIndex);
                        Long audioBookPosition = query.isNull(audioBookPositionIndex) ? null : Long.valueOf(query.getLong(audioBookPositionIndex));
                        String ebookPosition = null;
                        if (!query.isNull(ebookPositionIndex)) {
                            ebookPosition = query.getString(ebookPositionIndex);
                        }
                        arrayList.add(new UserBookmarkEntity(uuid, bookIsbn, progress, timestamp, comment, audioBookPosition, ebookPosition));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws; the
                    // query itself stays acquired for the next run.
                    query.close();
                }
            }
        });
    }

    @Override
    public Object deleteUserBookmark(final String uuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                // Acquire, bind, execute and release follow the same order in all three delete
                // methods; the row count from executeUpdateDelete is dropped, so deleting an
                // unknown uuid simply changes zero rows.
                SupportSQLiteStatement acquire = __preparedStmtOfDeleteUserBookmark.acquire();
                String str = uuid;
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                __db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Release comes after endTransaction and sits in finally, so the statement is
                    // returned even when the delete throws, in which case setTransactionSuccessful
                    // was skipped and the delete is rolled back.
                    __preparedStmtOfDeleteUserBookmark.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // true makes Room run the callable as a transaction on its own executor; this delete takes
        // no parameters, so nothing is bound before it runs.
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteUserBookmarksByIsbn(final String isbn, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {

            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = __preparedStmtOfDeleteUserBookmarksByIsbn.acquire();
                String str = isbn;
                if (str == null) {
                    // As in the uuid delete, a null isbn binds NULL, which matches no row and
                    // deletes nothing.
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                __db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteUserBookmarksByIsbn.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // com.jalvolin.user_bookmarks.db.UserBookmarksDao
    public Object replaceUserBookmarks(final String isbn, final List<UserBookmarkEntity> userBookmarks, Continuation<? super Unit> continuation) {
        // withTransaction keeps one transaction open across every suspension point of the
        // inherited method, so its writes commit together, or all roll back if it throws.
        return RoomDatabaseKt.withTransaction(this.__db, new Function1<Continuation<? super Unit>, Object>() {

            @Override
            public Object invoke(Continuation<? super Unit> continuation2) {
                // Calls the parent class's body directly; calling replaceUserBookmarks on this
                // object would land back in this override.
                return UserBookmarksDao_Impl.super.replaceUserBookmarks(isbn, userBookmarks, continuation2);
            }
        }, continuation);
    }

    /**
     * Blocking lookup by uuid that reads only the first row through moveToFirst and returns null
     * when no row matches.
     */
    @Override
    public UserBookmarkEntity find(String uuid) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_bookmark WHERE uuid = ?", 1);
        acquire.bindString(1, uuid);
        // Fails fast when called from a coroutine context that belongs to a suspending transaction
        // but not on the thread that holds it.
        this.__db.assertNotSuspendingTransaction();
        UserBookmarkEntity userBookmarkEntity = null;
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int isbnIndex = CursorUtil.getColumnIndexOrThrow(query, "isbn");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(query, "progress");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int commentIndex = CursorUtil.getColumnIndexOrThrow(query, "comment");
            int audioBookPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "audiobookposition");
            int ebookPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "ebookposition");
            if (query.moveToFirst()) {
                String bookmarkUuid = query.isNull(uuidIndex) ? null : query.getString(uuidIndex);
                String isbn = query.isNull(isbnIndex) ? null : query.getString(isbnIndex);
                double progress = query.getDouble(progressIndex);
                String timestamp = query.isNull(timestampIndex) ? null : query.getString(timestampIndex);
                String comment = query.isNull(commentIndex) ? null : query.getString(commentIndex);
                Long audioBookPosition = query.isNull(audioBookPositionIndex) ? null : Long.valueOf(query.getLong(audioBookPositionIndex));
                String ebookPosition = null;
                if (!query.isNull(ebookPositionIndex)) {
                    ebookPosition = query.getString(ebookPositionIndex);
                }
                userBookmarkEntity = new UserBookmarkEntity(bookmarkUuid, isbn, progress, timestamp, comment, audioBookPosition, ebookPosition);
            }
            return userBookmarkEntity;
        } finally {
            // Unlike the Flow query, this one is used once, so it goes back to the pool right
            // after the cursor closes.
            query.close();
            acquire.release();
        }
    }

    @Override
    public Object insertUserBookmark(final UserBookmarkEntity userBookmarkEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // An entity whose uuid already exists makes the OR ABORT insert throw; the
                    // exception skips setTransactionSuccessful, so nothing is written and the
                    // error reaches the caller.
                    __insertionAdapterOfUserBookmarkEntity.insert(userBookmarkEntity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertUserBookmarks(final List<UserBookmarkEntity> userBookmarks, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, (Callable) new Callable<Unit>() {

            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The adapter inserts the list one entity at a time with its shared statement;
                    // because all of them run in this one transaction, a duplicate uuid in the
                    // middle also rolls back the rows inserted before it, and an empty list writes
                    // nothing.
                    __insertionAdapterOfUserBookmarkEntity.insert(userBookmarks);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
