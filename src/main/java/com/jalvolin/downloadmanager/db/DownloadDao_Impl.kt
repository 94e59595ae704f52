/*
 * Stores and reads download records in the SQLite table download_file through Room, turning each
 * row's eight columns into a DownloadFile and back. Writes use a prepared insert adapter and two
 * shared delete statements, each run inside an explicit transaction on Room's coroutine executor.
 * The four higher-level writes at the bottom run the base class's own logic inside one
 * transaction. Reads come in three forms: one-shot suspend queries that release their pooled
 * statement after a single cursor pass, and LiveData and Flow queries that rerun the same bound
 * statement whenever download_file changes and release it only when their callable is finalized.
 * Every read decodes columns the same way: strings stay null when NULL, bypass_queue becomes a
 * Boolean, and type and error pass through their converters.
 */
package com.jalvolin.downloadmanager.db

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil.getColumnIndexOrThrow
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil.appendPlaceholders
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalvolin.downloadmanager.DownloadError
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import kotlin.NoWhenBranchMatchedException

/**
 * Concrete DownloadDao tied to one RoomDatabase. The insert adapter, both delete statements and
 * both converters are built once in init and shared by every call on this instance, so the
 * constructor must run before any query.
 */
@Suppress("UNCHECKED_CAST")
public class DownloadDao_Impl(
  __db: RoomDatabase,
) : DownloadDao() {
  /**
   * Used for every transaction, every cursor query and the invalidation tracker that drives the
   * LiveData and Flow results.
   */
  private val __db: RoomDatabase

  /**
   * Compiles the insert once and binds each DownloadFile into its eight placeholders on every
   * insert.
   */
  private val __insertionAdapterOfDownloadFile: EntityInsertionAdapter<DownloadFile>

  /**
   * In this class only the read paths call it; the insert writes the type's name inline.
   */
  private val __fileTypeConverter: FileTypeConverter = FileTypeConverter()

  /**
   * Only the read paths call it; the insert binder picks the stored error name itself, so this
   * converter has to understand those same names for an error to survive a round trip.
   */
  private val __downloadErrorConverter: DownloadErrorConverter = DownloadErrorConverter()

  /**
   * Reused by every deleteByIsbn call; each use acquires it, binds one argument and releases it
   * afterwards.
   */
  private val __preparedStmtOfDeleteByIsbn: SharedSQLiteStatement

  /**
   * Reused by every deleteAll call; it takes no arguments.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfDownloadFile = object : EntityInsertionAdapter<DownloadFile>(__db) {
      // OR REPLACE makes a row that conflicts with an existing key replace that row instead of
      // failing, so insertDownloadFile acts as an upsert. The column order here fixes the 1-based
      // placeholder indices that bind uses.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `download_file` (`isbn`,`file_name`,`type`,`bypass_queue`,`queued_timestamp`,`progress`,`file_size`,`error`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds the fields in the column order of createQuery, one index per column from 1 to 8;
      // nullable strings become SQL NULL rather than empty text.
      override fun bind(statement: SupportSQLiteStatement, entity: DownloadFile) {
        if (entity.isbn == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.isbn)
        }
        if (entity.fileName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.fileName)
        }
        // The type is stored as the enum constant's name, and a null type becomes NULL. Renaming a
        // constant changes what is written, so rows already stored keep the old name.
        val _tmp: String? = entity.type?.name
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        // The Boolean is stored as an integer, true as 1 and false as 0. Reads treat any nonzero
        // value as true, and firstInQueue filters on bypass_queue = 0.
        val _tmp_1: Int = if (entity.bypassQueue) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        // Timestamp, progress and size are non-null Longs bound as they are, so these three
        // columns never hold NULL from this insert.
        statement.bindLong(5, entity.queuedTimestamp)
        statement.bindLong(6, entity.progress)
        statement.bindLong(7, entity.fileSize)
        val _error: DownloadError? = entity.error
        // Subscription errors are stored by the position of their reason
        val _tmp_2: String? = when {
          // Temporary, Fatal and OutOfSpace are matched by equality. UserSubscription is matched
          // by type because it carries a reason, and it is tested before OutOfSpace.
          _error == DownloadError.Temporary -> "Temporary"
          _error == DownloadError.Fatal -> "Fatal"
          // For example, a UserSubscription whose reason has ordinal 2 is stored as
          // "DeviceLimitReached". A reason with ordinal 5 or more throws
          // NoWhenBranchMatchedException and the insert fails. Because the stored name follows the
          // ordinal, reordering the reason enum changes which name gets written.
          _error is DownloadError.UserSubscription -> when (_error.reason.ordinal) {
            0 -> "UserSubscription"
            1 -> "InactiveProfile"
            2 -> "DeviceLimitReached"
            3 -> "ValneRioReached"
            4 -> "LicenseLimitReached"
            else -> throw NoWhenBranchMatchedException()
          }
          _error == DownloadError.OutOfSpace -> "OutOfSpace"
          // A non-null DownloadError of any other kind throws here, before anything is written. A
          // null error falls through to the else branch and is stored as NULL.
          _error != null -> throw NoWhenBranchMatchedException()
          else -> null
        }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_2)
        }
      }
    }
    // Deletes the rows whose isbn equals the single bound argument.
    this.__preparedStmtOfDeleteByIsbn = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM download_file WHERE isbn = ?"
    }
    // Deletes every row in one statement.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM download_file"
    }
  }

  /**
   * Passing true runs the callable on Room's transaction executor. The insert sits in an explicit
   * transaction: if it throws, setTransactionSuccessful is skipped and endTransaction rolls the
   * write back, so a failing bind, such as an unknown error kind, leaves the table unchanged.
   */
  public override suspend fun insertDownloadFile(downloadFile: DownloadFile): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDownloadFile.insert(downloadFile)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * A null isbn is bound as NULL. Because isbn = NULL is never true in SQL, a null argument
   * deletes nothing.
   */
  public override suspend fun deleteByIsbn(isbn: String?): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The statement is bound before the transaction begins. It goes back to the shared statement
      // in finally, after endTransaction, so the next caller can reuse it even when the delete
      // throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByIsbn.acquire()
      if (isbn == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, isbn)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteByIsbn.release(_stmt)
      }
    }
  })

  /**
   * Empties download_file. Once this commits, the invalidation tracker reruns every active
   * LiveData and Flow query in this class, and they emit empty lists or null.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * The argument is bound on the caller's thread, then the query runs on Room's query executor
   * (false means no transaction). A null isbn matches no row and yields null, and when several
   * rows match only the first one is turned into a DownloadFile.
   */
  public override suspend fun findByIsbn(isbn: String?): DownloadFile? {
    val _sql: String = "SELECT * FROM download_file WHERE isbn = ?"
    // Takes a query object sized for one argument from Room's pool. It is released in finally once
    // the single cursor pass is done.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (isbn == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, isbn)
    }
    return CoroutinesRoom.execute(__db, false, object : Callable<DownloadFile?> {
      public override fun call(): DownloadFile? {
        // The cursor holds the rows of the SELECT *. Every column below is looked up by name,
        // never by position.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // A missing column throws IllegalArgumentException instead of reading the wrong column,
          // so a schema without one of these eight names fails here.
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: DownloadFile?
          if (_cursor.moveToFirst()) {
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            // The converter receives the raw stored name, or null when the column is NULL.
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            // Any nonzero integer reads as true, matching the 1 written by the insert.
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            // getLong on a NULL column returns 0, so these three Longs never come back null.
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            // The stored error name, or null, is turned back into a DownloadError by the
            // converter.
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _result = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the pooled statement released in this order on success and on
          // exception, so this query object is never used again after the call.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Builds one IN clause with a placeholder per element. For example, three isbns give "SELECT *
   * FROM download_file WHERE isbn IN (?,?,?)" with arguments bound at indices 1, 2 and 3. Null
   * elements are bound as NULL and match nothing, duplicate elements do not duplicate rows, and
   * the rows come back in SQLite's order, not in the order of the list.
   */
  public override suspend fun findByIsbns(isbns: List<String?>): List<DownloadFile> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("*")
    _stringBuilder.append(" FROM download_file WHERE isbn IN (")
    val _inputSize: Int = isbns.size
    // Appends as many comma-separated question marks as the list has elements.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The argument count must equal the number of placeholders, or binding at the last index would
    // fall outside the query.
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    // SQLite parameters are 1-based, so the first element binds at index 1 and each following
    // element at the next index.
    var _argIndex: Int = 1
    for (_item: String? in isbns) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    return CoroutinesRoom.execute(__db, false, object : Callable<List<DownloadFile>> {
      public override fun call(): List<DownloadFile> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          // The list is presized from the cursor's row count, so adding rows never has to grow it.
          val _result: MutableList<DownloadFile> = ArrayList<DownloadFile>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops at the end.
          while (_cursor.moveToNext()) {
            val _item_1: DownloadFile
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _item_1 = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
            // Each decoded row is appended in cursor order.
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Picks the next download to run. Rows are kept when they are unfinished (file_size 0, or
   * progress below file_size), have no error and are not marked to bypass the queue. They are
   * sorted by queued_timestamp ascending, then by the stored type name descending, with NULL types
   * last. For example, A (timestamp 5, progress 0, size 0), B (timestamp 3, progress 1000, size
   * 1000) and C (timestamp 7, progress 200, size 1000, error set): B is finished and C has an
   * error, so A is returned.
   */
  public override suspend fun firstInQueue(): DownloadFile? {
    val _sql: String =
        "SELECT * FROM download_file WHERE (file_size = 0 OR progress < file_size) AND error IS NULL AND bypass_queue = 0 ORDER BY queued_timestamp, type DESC LIMIT 1"
    // The query has no placeholders, so it is acquired with zero arguments.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, object : Callable<DownloadFile?> {
      public override fun call(): DownloadFile? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: DownloadFile?
          if (_cursor.moveToFirst()) {
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _result = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The LiveData reruns the callable whenever download_file changes while it is observed. Each run
   * opens and closes its own cursor but reuses the one pooled statement.
   */
  public override fun liveDownloadFiles(): LiveData<List<DownloadFile>> {
    val _sql: String = "SELECT * FROM download_file"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // The table list tells the invalidation tracker which writes should trigger a rerun, and false
    // runs each query outside a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("download_file"), false, object :
        Callable<List<DownloadFile>> {
      public override fun call(): List<DownloadFile> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: MutableList<DownloadFile> = ArrayList<DownloadFile>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFile
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _item = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed after each run. The statement stays held because the next
          // invalidation runs it again.
          _cursor.close()
        }
      }

      // The pooled statement goes back to the pool only when the callable itself is
      // garbage-collected, after the LiveData is no longer referenced.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The non-null isbn is bound once when the LiveData is created, and every rerun uses that value.
   * The LiveData emits null while no row has that isbn and a DownloadFile once one exists.
   */
  public override fun liveByIsbn(isbn: String): LiveData<DownloadFile?> {
    val _sql: String = "SELECT * FROM download_file WHERE isbn = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, isbn)
    return __db.invalidationTracker.createLiveData(arrayOf("download_file"), false, object :
        Callable<DownloadFile?> {
      public override fun call(): DownloadFile? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: DownloadFile?
          if (_cursor.moveToFirst()) {
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _result = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed after each run, while the bound statement is kept for the next
          // run.
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The isbn is bound once at creation, and a null isbn never matches, so that Flow emits null on
   * each run.
   */
  public override fun flowByIsbn(isbn: String?): Flow<DownloadFile?> {
    val _sql: String = "SELECT * FROM download_file WHERE isbn = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (isbn == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, isbn)
    }
    // createFlow runs the callable when collection starts and again after each change to
    // download_file, emitting each result to the collector.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("download_file"), object : Callable<DownloadFile?> {
      public override fun call(): DownloadFile? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: DownloadFile?
          if (_cursor.moveToFirst()) {
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _result = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the pooled statement once the callable is garbage-collected, because the Flow
      // reruns it for as long as it is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The values are bound once, before the LiveData is returned, so changing the passed list later
   * does not change the query. As in findByIsbns, the placeholder count comes from the list size,
   * null elements match nothing and the row order is SQLite's.
   */
  public override fun liveByIsbns(isbns: List<String?>): LiveData<List<DownloadFile>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("*")
    _stringBuilder.append(" FROM download_file WHERE isbn IN (")
    val _inputSize: Int = isbns.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in isbns) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    // Every emission is a fresh list of the rows that match at that moment. Rows added later with
    // one of these isbns appear on the next invalidation.
    return __db.invalidationTracker.createLiveData(arrayOf("download_file"), false, object :
        Callable<List<DownloadFile>> {
      public override fun call(): List<DownloadFile> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: MutableList<DownloadFile> = ArrayList<DownloadFile>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: DownloadFile
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _item_1 = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
            _result.add(_item_1)
          }
          return _result
        } finally {
          // The cursor is closed after each run. The statement with its bound list is released
          // only in finalize.
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the whole table as a list on collection and after every change to download_file, or an
   * empty list when there are no rows.
   */
  public override fun downloadFilesFlow(): Flow<List<DownloadFile>> {
    val _sql: String = "SELECT * FROM download_file"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("download_file"), object :
        Callable<List<DownloadFile>> {
      public override fun call(): List<DownloadFile> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: MutableList<DownloadFile> = ArrayList<DownloadFile>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFile
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _item = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement is released only here because every emission reruns it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot read of every row on Room's query executor. The statement is released right after the
   * single pass, unlike the observable variants above.
   */
  public override suspend fun downloadFiles(): List<DownloadFile> {
    val _sql: String = "SELECT * FROM download_file"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, object : Callable<List<DownloadFile>> {
      public override fun call(): List<DownloadFile> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: MutableList<DownloadFile> = ArrayList<DownloadFile>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFile
            val _tmpIsbn: String?
            if (_cursor.isNull(_cursorIndexOfIsbn)) {
              _tmpIsbn = null
            } else {
              _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpType_1: FileType? = __fileTypeConverter.stringToFileType(_tmpType)
            val _tmpBypassQueue: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError)
            }
            // Rows whose error column is NULL get a null error through the converter, like every
            // other read in this class.
            val _tmpError_1: DownloadError? = __downloadErrorConverter.stringToDownloadError(_tmpError)
            _item = DownloadFile(_tmpIsbn,_tmpFileName,_tmpType_1,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError_1)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Releasing in finally returns the query object to the pool even when decoding a row
          // throws.
          _statement.release()
        }
      }
    })
  }

  /**
   * Runs the base class's queueDownloadFile inside one Room transaction. Every statement it issues
   * commits together, and if it throws, withTransaction rolls back all of them and rethrows.
   */
  public override suspend fun queueDownloadFile(downloadFile: DownloadFile): Unit =
      __db.withTransaction {
    super.queueDownloadFile(downloadFile)
  }

  /**
   * Wraps the base class's resetRetryableDownloads in one transaction, so its changes commit
   * together or not at all.
   */
  public override suspend fun resetRetryableDownloads(): Unit = __db.withTransaction {
    super.resetRetryableDownloads()
  }

  /**
   * Wraps the base class's saveError in one transaction. Observers see the outcome only after it
   * commits, because invalidation fires when the transaction ends.
   */
  public override suspend fun saveError(isbn: String, error: DownloadError?): Unit =
      __db.withTransaction {
    super.saveError(isbn, error)
  }

  /**
   * Wraps the base class's updateProgress in one transaction, so its reads and writes for this
   * isbn commit as a unit and roll back together if any step throws.
   */
  public override suspend fun updateProgress(
    isbn: String,
    progress: Long,
    fileSize: Long,
  ): Unit = __db.withTransaction {
    super.updateProgress(isbn, progress, fileSize)
  }
}
