/*
 * Implements SavedBookDao over Room for the saved_books table. Writes go through
 * CoroutinesRoom.execute, and each call is wrapped in its own transaction. Inserts bind a
 * SavedBook through one shared insertion adapter. Deletes reuse prepared statements that are
 * acquired, bound, run and released on every call. Reads either build a Flow that reruns its
 * cursor query whenever saved_books changes or, for hasSavedBook, run once on the caller's thread.
 * Dates are written as DateTime.toString() text and read back through Converters.dateFromString.
 */
package com.jalvolin.userbooks.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.util.concurrent.Callable

public class SavedBookDao_Impl(
  __db: RoomDatabase,
) : SavedBookDao() {
  private val __db: RoomDatabase

  /**
   * Shared by both insert methods; the same adapter writes either a single entity or a whole list.
   */
  private val __insertionAdapterOfSavedBook: EntityInsertionAdapter<SavedBook>

  private val __converters: Converters = Converters()

  private val __preparedStmtOfDeleteSavedBook: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAllSavedBooks: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfSavedBook = object : EntityInsertionAdapter<SavedBook>(__db) {
      // INSERT OR REPLACE makes a row that clashes on a unique or primary key overwrite the stored
      // row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `saved_books` (`book_id`,`latest_update`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SavedBook) {
        statement.bindLong(1, entity.bookId.toLong())
        // The date is kept as DateTime.toString() text, the form the read paths pass back to
        // Converters.dateFromString.
        val _tmp: String = entity.date.toString()
        statement.bindString(2, _tmp)
      }
    }
    this.__preparedStmtOfDeleteSavedBook = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM saved_books WHERE book_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAllSavedBooks = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM saved_books"
        return _query
      }
    }
  }

  /**
   * The explicit begin/end keeps the insert atomic. If insert throws, endTransaction runs without
   * setTransactionSuccessful, so the write is rolled back.
   */
  public override suspend fun insertSavedBook(savedBook: SavedBook): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSavedBook.insert(savedBook)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertSavedBooks(savedBooks: List<SavedBook>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The whole list goes in under one transaction, so a failure partway leaves none of its
        // rows written; an empty list writes nothing.
        __insertionAdapterOfSavedBook.insert(savedBooks)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteSavedBook(bookid: Int): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The shared statement is taken before the transaction and released in the outer finally, so
      // it is returned to the pool even when the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSavedBook.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookid.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteSavedBook.release(_stmt)
      }
    }
  })

  public override suspend fun deleteAllSavedBooks(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // Same acquire/release pattern as the single delete, with no arguments to bind, so every
      // saved_books row is removed at once.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllSavedBooks.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllSavedBooks.release(_stmt)
      }
    }
  })

  public override fun savedBookFlow(bookid: Int): Flow<SavedBook?> {
    val _sql: String = "SELECT * FROM saved_books WHERE book_id = ?"
    // The statement is acquired and bound once, when the flow is built. createFlow reruns call on
    // each change to saved_books using that same bound statement, which is released only from
    // finalize.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, bookid.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("saved_books"), object :
        Callable<SavedBook?> {
      public override fun call(): SavedBook? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfBookId: Int = getColumnIndexOrThrow(_cursor, "book_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "latest_update")
          val _result: SavedBook?
          if(_cursor.moveToFirst()) {
            val _tmpBookId: Int
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId)
            val _tmpDate: DateTime
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate)
            }
            _tmpDate = __converters.dateFromString(_tmp)
            _result = SavedBook(_tmpBookId,_tmpDate)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun savedBooksFlow(): Flow<List<SavedBook>> {
    val _sql: String = "SELECT * FROM saved_books"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("saved_books"), object :
        Callable<List<SavedBook>> {
      public override fun call(): List<SavedBook> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfBookId: Int = getColumnIndexOrThrow(_cursor, "book_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "latest_update")
          // The list is presized from the row count; an empty table yields an empty list, never
          // null.
          val _result: MutableList<SavedBook> = ArrayList<SavedBook>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SavedBook
            val _tmpBookId: Int
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId)
            val _tmpDate: DateTime
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate)
            }
            _tmpDate = __converters.dateFromString(_tmp)
            _item = SavedBook(_tmpBookId,_tmpDate)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Runs synchronously on the caller's thread rather than through a coroutine, and blocks until
   * the cursor is read.
   */
  public override fun hasSavedBook(bookid: Int): Boolean {
    // COUNT(*) > 0 yields one row holding 0 or 1; for example, two rows for book 7 still give 1,
    // so the result is true.
    val _sql: String = "SELECT COUNT(*) > 0 FROM saved_books WHERE book_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, bookid.toLong())
    // Room rejects this blocking read when the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _result: Boolean
      if(_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp != 0
      } else {
        _result = false
      }
      return _result
    } finally {
      _cursor.close()
      // Unlike the flow queries, this statement is released right after its single use.
      _statement.release()
    }
  }
}
