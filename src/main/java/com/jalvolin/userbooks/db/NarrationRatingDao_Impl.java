/*
 * Stores rows of book id and rating in narration_ratings and offers a single insert, a bulk
 * insert, a delete-all and a per-book flow. Writes go through CoroutinesRoom.execute, each in its
 * own transaction, and reuse the insertion adapter and shared delete statement built in the
 * constructor. flowById binds the book id once and re-reads whenever the table changes, emitting a
 * NarrationRating or null.
 */
package com.jalvolin.userbooks.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NarrationRatingDao_Impl extends NarrationRatingDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NarrationRating> __insertionAdapterOfNarrationRating;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NarrationRatingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNarrationRating = new EntityInsertionAdapter<NarrationRating>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NarrationRating value) {
        // Both fields are primitive ints bound as longs, in the order of the column list in
        // createQuery.
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.rating);
      }

      @Override
      public String createQuery() {
        // A row that conflicts with an existing key is replaced rather than raising an error, so
        // rating the same book again overwrites the stored value if book_id carries that key.
        return "INSERT OR REPLACE INTO `narration_ratings` (`book_id`,`rating`) VALUES (?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM narration_ratings";
        return _query;
      }
    };
  }

  @Override
  public final Object insert(final NarrationRating narrationRating,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNarrationRating.insert(narrationRating);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertList(final List<NarrationRating> narrationRatings,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All ratings are written in one transaction: all of them commit or none do.
          __insertionAdapterOfNarrationRating.insert(narrationRatings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement must go back through release in the outer finally, even when the
        // delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Flow flowById(final int bookId) {
    final String _sql = "SELECT * FROM narration_ratings WHERE book_id = ?";
    // One placeholder is bound here once; the same statement serves every re-run of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // Changes to narration_ratings invalidate the flow, which re-runs the callable and emits its
    // new result.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"narration_ratings"}, new Callable<NarrationRating>() {
      @Override
      public NarrationRating call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final NarrationRating _result;
          // Only the first matching row is read. Example: with no row for bookId 7 the cursor is
          // empty and the flow emits null.
          if(_cursor.moveToFirst()) {
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            final int _tmpRating;
            _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            _result = new NarrationRating(_tmpBookId,_tmpRating);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is collected, since each flow emission
        // needs its binding.
        _statement.release();
      }
    });
  }
}
