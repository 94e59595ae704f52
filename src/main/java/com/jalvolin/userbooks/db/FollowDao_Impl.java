/*
 * Keeps a SQLite "follows" table through Room and serves suspend writes, a one-shot existence
 * check and observable reads over it. The constructor builds one insertion adapter and two shared
 * delete statements, and later calls reuse them. Each write runs through CoroutinesRoom.execute
 * inside its own transaction. Reads bind their arguments into a pooled RoomSQLiteQuery and map the
 * cursor back into a Boolean or FollowEntity values. The two flows re-run their query whenever the
 * follows table changes.
 */
package com.jalvolin.userbooks.db;

import android.database.Cursor;
import android.os.CancellationSignal;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class FollowDao_Impl extends FollowDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FollowEntity> __insertionAdapterOfFollowEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFollows;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFollow;

  public FollowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowEntity = new EntityInsertionAdapter<FollowEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, FollowEntity value) {
        // Column 1 is primary_key; a null key binds SQL NULL instead of passing null to
        // bindString. The binding order must match the column list in createQuery.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.primaryKey);
        }
        // id is a primitive int bound as a long, so it needs no null branch.
        stmt.bindLong(2, value.id);
        if (value.displayText == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.displayText);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes a row that conflicts on a unique key and writes the new one in
        // its place, so re-inserting an existing follow overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `follows` (`primary_key`,`id`,`display_text`,`type`) VALUES (?,?,?,?)";
      }
    };
    // Shared statements are compiled on first acquire and handed back by release, so every user
    // must release in a finally block or the statement stays checked out.
    this.__preparedStmtOfDeleteAllFollows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM follows";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFollow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM follows WHERE id = ? AND type = ?";
        return _query;
      }
    };
  }

  @Override
  public final Object insertFollow(final FollowEntity follow, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in a transaction context; the suspend call resumes with Unit
    // after the commit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFollowEntity.insert(follow);
          // setTransactionSuccessful runs only if insert returned normally; if insert throws,
          // endTransaction in finally rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertFollows(final List<FollowEntity> follow,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction, so a failure part way through leaves
          // none of the rows written; an empty list commits with no change.
          __insertionAdapterOfFollowEntity.insert(follow);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAllFollows(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it is returned even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFollows.acquire();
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
          __preparedStmtOfDeleteAllFollows.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteFollow(final int id, final String type, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFollow.acquire();
        // Placeholders are bound in query order: 1 is id, 2 is type. A null type binds NULL, and
        // because "type = NULL" is never true in SQL, that call deletes nothing.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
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
          __preparedStmtOfDeleteFollow.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object isFollowing(final int id, final String type,
      final Continuation<? super Boolean> continuation) {
    // EXISTS always yields one row holding 1 or 0, so the null branches below are reached only if
    // the cursor comes back empty or the column is NULL.
    final String _sql = "SELECT EXISTS(SELECT * FROM follows WHERE id = ? AND type = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindString(_argIndex, type);
    // The signal lets the running query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          // Example: with a matching follow the cursor holds 1, so _tmp is 1 and _result is true;
          // with none it holds 0 and _result is false.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // This query runs once, so its pooled statement is released right after the cursor
          // closes.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public final Flow isFollowingFlow(final int id, final String type) {
    final String _sql = "SELECT EXISTS(SELECT * FROM follows WHERE id = ? AND type = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindString(_argIndex, type);
    // The flow re-runs the callable each time "follows" is invalidated, so the bound statement
    // must outlive a single query. It is therefore not released in the finally block below.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"follows"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when the callable is garbage-collected, after the flow
      // no longer needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Flow allFollowsFlow() {
    final String _sql = "SELECT * FROM follows";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"follows"}, new Callable<List<FollowEntity>>() {
      @Override
      public List<FollowEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indices are looked up once by name, not per row; a missing column throws before
          // any row is read.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is sized to the row count; an empty table emits an empty list, not null.
          final List<FollowEntity> _result = new ArrayList<FollowEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while(_cursor.moveToNext()) {
            final FollowEntity _item;
            final String _tmpPrimaryKey;
            if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            // Arguments follow the constructor order: primary key, id, display text, type.
            _item = new FollowEntity(_tmpPrimaryKey,_tmpId,_tmpDisplayText,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
