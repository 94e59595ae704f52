/*
 * Stores download records in the download_file table of a Room database and reads them back as
 * one-shot suspend results, coroutine Flows or LiveData. Single-row writes go through a cached
 * INSERT OR REPLACE adapter and two shared DELETE statements, and each runs inside its own
 * transaction. Five operations instead run the DownloadDao base-class body inside withTransaction,
 * so its several steps commit or roll back together. Every read builds a RoomSQLiteQuery, binds
 * any isbn arguments starting at index 1, and maps each cursor row to a DownloadFileEntity column
 * by column. Observable reads rerun the same bound query whenever download_file is invalidated and
 * release it only on finalization, while one-shot reads release it as soon as the cursor closes.
 */
package com.jalvolin.storage.downloads.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.FileType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Built around one RoomDatabase: the insert adapter, both shared statements, every query and every
 * observer are created from it in init or per call and run against it.
 */
internal class DownloadDao_Impl(
  __db: RoomDatabase,
) : DownloadDao() {
  /**
   * Database handle used for transactions, queries and invalidation tracking; init assigns it from
   * the constructor parameter of the same name before any statement object is built from it.
   */
  private val __db: RoomDatabase

  /**
   * Compiled writer for whole entities; its bind() fills the eight placeholders in the same order
   * as the column list in its SQL.
   */
  private val __insertionAdapterOfDownloadFileEntity: EntityInsertionAdapter<DownloadFileEntity>

  /**
   * Turns the stored type text back into a FileType on every read. Writes do not use it, because
   * bind() stores the enum constant's name directly.
   */
  private val __fileTypeConverter: FileTypeConverter = FileTypeConverter

  /**
   * Decodes the error column on reads. The write path does its own encoding inside bind(), so the
   * text written there has to be text this converter accepts, or stored errors will not read back
   * as the same value.
   */
  private val __downloadErrorConverter: DownloadErrorConverter = DownloadErrorConverter

  /**
   * Reusable DELETE by isbn. acquire() hands out the cached compiled statement and must be paired
   * with release(), or later calls cannot reuse it.
   */
  private val __preparedStmtOfDeleteByIsbn: SharedSQLiteStatement

  /**
   * Reusable statement that empties the whole table; it has no placeholders, so nothing is bound
   * before it runs.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    // With OR REPLACE, an insert that collides with an existing row on a unique or primary key
    // deletes that row and writes the new one, so insertDownloadFile overwrites rather than fails
    // on a repeat.
    this.__insertionAdapterOfDownloadFileEntity = object : EntityInsertionAdapter<DownloadFileEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `download_file` (`isbn`,`file_name`,`type`,`bypass_queue`,`queued_timestamp`,`progress`,`file_size`,`error`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in column-list order: 1 isbn, 2 file_name, 3 type, 4
      // bypass_queue, 5 queued_timestamp, 6 progress, 7 file_size, 8 error. Any change to the
      // column list in createQuery requires renumbering every bind below.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DownloadFileEntity) {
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
        // The type is stored as its enum constant's name, or as NULL when the entity has none.
        val _tmp: String? = entity.type?.name
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read paths treat
        // any non-zero value as true.
        val _tmp_1: Int = if (entity.bypassQueue) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        // The three numeric fields are bound as 64-bit integers and are never NULL.
        statement.bindLong(5, entity.queuedTimestamp)
        statement.bindLong(6, entity.progress)
        statement.bindLong(7, entity.fileSize)
        // Each DownloadError is flattened to a fixed text tag. A null error stays SQL NULL, which
        // is what the error IS NULL test in downloadQueue relies on. A DownloadError subtype not
        // listed here throws NoWhenBranchMatchedException, and the whole insert fails.
        val _tmp_2: String? = when (val error = entity.error) {
          DownloadError.Temporary -> "Temporary"
          DownloadError.Fatal -> "Fatal"
          // Subscription errors are stored under the name of their reason
          is DownloadError.UserSubscription -> when (error.reason.ordinal) {
            0 -> "UserSubscription"
            1 -> "InactiveProfile"
            2 -> "DeviceLimitReached"
            3 -> "ValneRioReached"
            4 -> "LicenseLimitReached"
            else -> throw NoWhenBranchMatchedException()
          }
          DownloadError.OutOfSpace -> "OutOfSpace"
          null -> null
          else -> throw NoWhenBranchMatchedException()
        }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_2)
        }
      }
    }
    // Shared statement behind deleteByIsbn; its single placeholder is bound again each time the
    // statement is acquired.
    this.__preparedStmtOfDeleteByIsbn = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM download_file WHERE isbn = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM download_file"
        return _query
      }
    }
  }

  /**
   * Passing true runs the callable on Room's transaction path. The explicit transaction means the
   * insert commits only if the adapter returns normally. If it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  public override suspend fun insertDownloadFile(downloadFile: DownloadFileEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDownloadFileEntity.insert(downloadFile)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes the row whose isbn matches. An isbn with no row deletes nothing and raises no error.
   */
  public override suspend fun deleteByIsbn(isbn: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByIsbn.acquire()
      var _argIndex: Int = 1
      if (isbn == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, isbn)
      }
      // The statement is bound before the transaction opens. The finally block ends the
      // transaction first and then releases the statement, so a failed delete still hands the
      // statement back for reuse.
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
   * Removes every row in one transaction. Once it commits, Room's invalidation tracker marks
   * download_file as changed, so every Flow and LiveData below reruns and emits an empty result.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      // The steps here match deleteByIsbn: begin, execute, mark successful, then end the
      // transaction and release the statement in finally.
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
   * Runs the base class's implementation inside one transaction, so all its reads and writes
   * commit together, or all are rolled back if it throws. DAO calls made from that body join the
   * same transaction.
   */
  public override suspend fun resetRetryableDownloads() {
    return __db.withTransaction {
      super@DownloadDao_Impl.resetRetryableDownloads()
    }
  }

  /**
   * Same wrapping as resetRetryableDownloads. Whatever steps the base reQueueDownload takes with
   * downloadFile are atomic, and observers see them as one change.
   */
  public override suspend fun reQueueDownload(downloadFile: DownloadFileEntity) {
    return __db.withTransaction {
      super@DownloadDao_Impl.reQueueDownload(downloadFile)
    }
  }

  /**
   * Wraps the base saveError in a transaction, so that body's read and write for this isbn and
   * error cannot interleave with another transaction's writes.
   */
  public override suspend fun saveError(isbn: String, error: DownloadError?) {
    return __db.withTransaction {
      super@DownloadDao_Impl.saveError(isbn, error)
    }
  }

  /**
   * The base queueDownloadFile body runs in one transaction, so any check and insert it performs
   * act as a unit.
   */
  public override suspend fun queueDownloadFile(downloadFile: DownloadFileEntity) {
    return __db.withTransaction {
      super@DownloadDao_Impl.queueDownloadFile(downloadFile)
    }
  }

  public override suspend fun updateProgress(
    isbn: String,
    progress: Long,
    fileSize: Long,
  ) {
    // updateProgress is also wrapped, so the progress and fileSize values passed in are applied by
    // the base body within a single commit.
    return __db.withTransaction {
      super@DownloadDao_Impl.updateProgress(isbn, progress, fileSize)
    }
  }

  /**
   * Loads every row once. Passing false runs it off the transaction path, with a cancellation
   * signal that can stop the read if the calling coroutine is cancelled. The statement is used
   * once, so it is released in finally.
   */
  public override suspend fun downloadFiles(): List<DownloadFileEntity> {
    val _sql: String = "SELECT * FROM download_file"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DownloadFileEntity>> {
      public override fun call(): List<DownloadFileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name once per query, not once per row. If a column is
          // missing from the result, getColumnIndexOrThrow throws and the read fails.
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          // Sized to the cursor's row count up front. An empty table yields an empty list, never
          // null.
          val _result: MutableList<DownloadFileEntity> = ArrayList<DownloadFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFileEntity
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            // NULL type text is passed to the converter as null. The non-null assertion when the
            // entity is built then requires a FileType to come back for every row.
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            // The stored integer becomes a boolean here: 0 gives false, and 1 or any other value
            // gives true.
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            // NULL error text becomes a null error, meaning the row has no error recorded.
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            // isbn, fileName and type are asserted non-null. A row with NULL in any of those
            // columns throws NullPointerException and fails the whole read, not just that row.
            // Only error may stay null.
            _item = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
            _result.add(_item)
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
   * Cold Flow over the whole table. When collected, it runs the query and then reruns the same
   * bound statement each time download_file is invalidated, emitting a fresh list each time.
   * Invalidation is per table, so any write to download_file triggers a rerun.
   */
  public override fun downloadFilesFlow(): Flow<List<DownloadFileEntity>> {
    val _sql: String = "SELECT * FROM download_file"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("download_file"), object : Callable<List<DownloadFileEntity>> {
      public override fun call(): List<DownloadFileEntity> {
        // Each rerun opens a new cursor on the same statement, so the finally block below closes
        // only the cursor and leaves the statement intact for the next rerun.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: MutableList<DownloadFileEntity> = ArrayList<DownloadFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFileEntity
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            // The same decoding as downloadFiles is used for every row the Flow emits.
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            // The non-null assertions also apply inside the Flow: a row with a NULL isbn, file
            // name or type throws while the Flow is being collected.
            _item = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement outlives any single run, so it is released only when this callable is
      // garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the rows still waiting to download. A row qualifies when file_size is 0 or progress is
   * below file_size, error is NULL, and bypass_queue is 0. The result is sorted by
   * queued_timestamp ascending, and ties are ordered by the stored type text in descending order.
   */
  public override suspend fun downloadQueue(): List<DownloadFileEntity> {
    // Worked cases: size 1000 with progress 1000 is excluded; size 1000 with progress 400 is
    // included; size 0 with progress 500 is included, because the zero test matches first. A row
    // holding any error tag is left out even if incomplete.
    val _sql: String = "SELECT * FROM download_file WHERE (file_size = 0 OR progress < file_size) AND error IS NULL AND bypass_queue = 0 ORDER BY queued_timestamp, type DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DownloadFileEntity>> {
      public override fun call(): List<DownloadFileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          // The list keeps the SQL ordering, so the first element has the earliest
          // queued_timestamp among the qualifying rows.
          val _result: MutableList<DownloadFileEntity> = ArrayList<DownloadFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFileEntity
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            // Every row returned here has NULL in the error column, so this decode always receives
            // null.
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            _item = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
            _result.add(_item)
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
   * Looks up at most one row. Only the first cursor row is mapped, so if several rows shared an
   * isbn the rest would be ignored. When nothing matches, the result is null.
   */
  public override suspend fun findByIsbn(isbn: String): DownloadFileEntity? {
    val _sql: String = "SELECT * FROM download_file WHERE isbn = ?"
    // One argument slot, filled at index 1 before the query is handed to the executor. The
    // statement is released after this single read.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (isbn == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, isbn)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DownloadFileEntity?> {
      public override fun call(): DownloadFileEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: DownloadFileEntity?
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            // The non-null assertions still apply, so a matching row with a NULL file name or type
            // throws instead of returning null.
            _result = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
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
   * LiveData over the whole table, built by the invalidation tracker. While it has active
   * observers, it requeries on each change to download_file. The Callable type allows null, but
   * this body always returns a list, which may be empty.
   */
  public override fun liveDownloadFiles(): LiveData<List<DownloadFileEntity>> {
    val _sql: String = "SELECT * FROM download_file"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return __db.invalidationTracker.createLiveData(arrayOf("download_file"), false, object : Callable<List<DownloadFileEntity>?> {
      public override fun call(): List<DownloadFileEntity>? {
        // Runs on Room's query executor each time the LiveData recomputes, never on the observer's
        // thread.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: MutableList<DownloadFileEntity> = ArrayList<DownloadFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadFileEntity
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            // Error text is decoded through the same converter as the one-shot reads, so LiveData
            // and suspend reads agree on the error value.
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            _item = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound statement serves every recompute for as long as the LiveData lives, so it is
      // released only when the callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * LiveData for one isbn. The argument is bound once here, so every recompute queries that same
   * isbn and emits null while no such row exists.
   */
  public override fun liveByIsbn(isbn: String): LiveData<DownloadFileEntity?> {
    val _sql: String = "SELECT * FROM download_file WHERE isbn = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (isbn == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, isbn)
    }
    return __db.invalidationTracker.createLiveData(arrayOf("download_file"), false, object : Callable<DownloadFileEntity?> {
      public override fun call(): DownloadFileEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: DownloadFileEntity?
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            _result = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Release is deferred to finalization, because each table change reruns this same bound
      // statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Builds the IN list to fit the input. For three isbns, the SQL ends in isbn IN (?,?,?) and the
   * values bind to indexes 1 to 3 in list order. There is no ORDER BY, so results need not follow
   * the input order, and a duplicate isbn in the input still matches its row only once.
   */
  public override suspend fun findByIsbns(isbns: List<String>): List<DownloadFileEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM download_file WHERE isbn IN (")
    val _inputSize: Int = isbns.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The argument count equals the number of placeholders, and acquire uses it to size the
    // statement's argument slots. Binding more values than this count would go past those slots.
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in isbns) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      // The index moves forward once per input element, so the nth isbn lands on placeholder n.
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DownloadFileEntity>> {
      public override fun call(): List<DownloadFileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          // Only rows that exist are returned, so isbns with no row are simply missing from the
          // list rather than mapped to null entries.
          val _result: MutableList<DownloadFileEntity> = ArrayList<DownloadFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: DownloadFileEntity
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            _item_1 = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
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
   * Same IN-list construction as findByIsbns, but observed as LiveData. The list is read and bound
   * once here, so later changes to the passed ArrayList do not change what is queried.
   */
  public override fun liveByIsbns(isbns: ArrayList<String>): LiveData<List<DownloadFileEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM download_file WHERE isbn IN (")
    val _inputSize: Int = isbns.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in isbns) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    // Each change to download_file recomputes the whole matching list, even when the changed row
    // is not one of these isbns.
    return __db.invalidationTracker.createLiveData(arrayOf("download_file"), false, object : Callable<List<DownloadFileEntity>?> {
      public override fun call(): List<DownloadFileEntity>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: MutableList<DownloadFileEntity> = ArrayList<DownloadFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: DownloadFileEntity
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            // The per-row non-null rules are the same as the one-shot reads: a NULL isbn, file
            // name or type makes the recompute throw.
            _item_1 = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Freed only at finalization, because the statement's bound isbns are reused on every
      // recompute.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow of one row by isbn. It emits null while no row matches, and emits again whenever
   * download_file changes, even if the change touched other rows.
   */
  public override fun flowByIsbn(isbn: String): Flow<DownloadFileEntity?> {
    val _sql: String = "SELECT * FROM download_file WHERE isbn = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (isbn == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, isbn)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("download_file"), object : Callable<DownloadFileEntity?> {
      public override fun call(): DownloadFileEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          val _result: DownloadFileEntity?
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            _result = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed per run; the statement stays open so the next invalidation
          // can reuse it.
          _cursor.close()
        }
      }

      // Finalization is the only point where this Flow's statement is returned to Room.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow version of the IN query. Placeholders and bindings are fixed when this method is called,
   * and each table change reruns the query with those same values.
   */
  public override fun flowByIsbns(isbns: ArrayList<String>): Flow<List<DownloadFileEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM download_file WHERE isbn IN (")
    val _inputSize: Int = isbns.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in isbns) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("download_file"), object : Callable<List<DownloadFileEntity>> {
      public override fun call(): List<DownloadFileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIsbn: Int = getColumnIndexOrThrow(_cursor, "isbn")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBypassQueue: Int = getColumnIndexOrThrow(_cursor, "bypass_queue")
          val _cursorIndexOfQueuedTimestamp: Int = getColumnIndexOrThrow(_cursor, "queued_timestamp")
          val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
          // Rebuilt from scratch on every rerun, so each emission is a new list holding the
          // current matching rows.
          val _result: MutableList<DownloadFileEntity> = ArrayList<DownloadFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: DownloadFileEntity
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
            val _tmpType: FileType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __fileTypeConverter.stringToFileType(_tmp)
            val _tmpBypassQueue: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfBypassQueue)
            _tmpBypassQueue = _tmp_1 != 0
            val _tmpQueuedTimestamp: Long
            _tmpQueuedTimestamp = _cursor.getLong(_cursorIndexOfQueuedTimestamp)
            val _tmpProgress: Long
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpError: DownloadError?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfError)
            }
            // Error text is decoded per row here, just as in the other reads, so a NULL column
            // yields a null error in the emitted entity.
            _tmpError = __downloadErrorConverter.stringToDownloadError(_tmp_2)
            _item_1 = DownloadFileEntity(_tmpIsbn!!,_tmpFileName!!,_tmpType!!,_tmpBypassQueue,_tmpQueuedTimestamp,_tmpProgress,_tmpFileSize,_tmpError)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement is shared across every rerun of this Flow and is released only when the
      // callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
