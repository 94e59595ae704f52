/*
 * Stores, clears and observes recent search queries in the recent_search_queries table through a
 * shared RoomDatabase. The constructor builds two reusable pieces: an insertion adapter for writes
 * and a shared DELETE statement. insert and deleteAll are suspending calls that run their work
 * through CoroutinesRoom.execute inside an explicit transaction. recentFlowByUserId binds the user
 * id once and returns a Flow that maps cursor rows back into RecentSearchQueryEntity objects. It
 * re-runs that mapping whenever the table is reported as changed.
 */
package com.jalvolin.storage.search.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

// Room implementation of RecentSearchQueryDao
public final class RecentSearchQueryDao_Impl extends RecentSearchQueryDao {
  /**
   * Every operation and both reusable statements below run against this one database, so they
   * share its transaction state.
   */
  public final RoomDatabase __db;

  /**
   * Reused for every insert, so the SQL from createQuery is built once rather than per call.
   */
  public final EntityInsertionAdapter<RecentSearchQueryEntity> __insertionAdapterOfRecentSearchQueryEntity;

  /**
   * A single compiled DELETE shared across calls; each use must pair acquire with release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentSearchQueryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearchQueryEntity = new EntityInsertionAdapter<RecentSearchQueryEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 lets the database pick the
        // id. OR REPLACE overwrites a row that collides on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `recent_search_queries` (`id`,`query`,`userId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RecentSearchQueryEntity entity) {
        // Indexes 1 to 3 follow the placeholder order id, query, userId; changing the column list
        // means changing these indexes too.
        statement.bindLong(1, entity.id);
        // A null query is stored as SQL NULL, and the read path maps it back to null.
        if (entity.query == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.query);
        }
        statement.bindLong(3, entity.userId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM recent_search_queries";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RecentSearchQueryEntity query, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable in a transaction context, and the call suspends
    // until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecentSearchQueryEntity.insert(query);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // If setTransactionSuccessful was not reached because insert threw, ending the
          // transaction rolls the insert back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction starts and returned in the finally block,
        // so it is released even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow recentFlowByUserId(final int userId) {
    // Returns at most ten rows for one user, newest first, on the assumption that larger ids are
    // newer. For example, ids 3, 12 and 7 come out as 12, 7, 3.
    final String _sql = "SELECT * FROM recent_search_queries WHERE userId = ? ORDER BY id DESC LIMIT 10";
    // The 1 is the number of bound arguments, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Listing the table name makes the Flow re-query whenever recent_search_queries is invalidated
    // by a write such as insert or deleteAll.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"recent_search_queries"}, new Callable<List<RecentSearchQueryEntity>>() {
      @Override
      public List<RecentSearchQueryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          // The list is pre-sized from the row count; with no matching rows the Flow emits an
          // empty list.
          final List<RecentSearchQueryEntity> _result = new ArrayList<RecentSearchQueryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentSearchQueryEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpQuery;
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null;
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            }
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item = new RecentSearchQueryEntity(_tmpId,_tmpQuery,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is reused by every re-query of the Flow, so it is released only when
        // the callable is finalized, not after one run.
        _statement.release();
      }
    });
  }
}
