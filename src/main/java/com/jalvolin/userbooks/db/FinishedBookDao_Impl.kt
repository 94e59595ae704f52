/*
 * Implements the finished-book DAO against the finished_books table, with its SQL written out
 * here. Writes go through an insertion adapter or shared prepared statements, and each one runs
 * via CoroutinesRoom.execute inside an explicit transaction, so a failure rolls back. Reads build
 * a RoomSQLiteQuery once and pass a Callable to CoroutinesRoom.createFlow, which runs it again
 * whenever finished_books is invalidated. Each run maps cursor rows to FinishedBook and turns the
 * stored date text back into a DateTime through Converters.
 */
package com.jalvolin.userbooks.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class FinishedBookDao_Impl(
    val __db: RoomDatabase
) : FinishedBookDao() {

    /**
     * Used only on reads, to parse finish_date; writes store DateTime.toString directly.
     */
    private val __converters: Converters = Converters()

    /**
     * Binds one FinishedBook to the INSERT OR REPLACE statement; it is built in init because it
     * needs __db.
     */
    private val __insertionAdapterOfFinishedBook: EntityInsertionAdapter<FinishedBook>

    /**
     * Shared statements are compiled once and reused across calls; each acquire is paired with a
     * release in the finally blocks below.
     */
    private val __preparedStmtOfDeleteFinishedBook: SharedSQLiteStatement
    private val __preparedStmtOfDeleteAllFinishedBooks: SharedSQLiteStatement

    init {
        this.__insertionAdapterOfFinishedBook =
                object : EntityInsertionAdapter<FinishedBook>(__db) {
                    protected override fun createQuery(): String {
                        // OR REPLACE makes a row that conflicts on a unique column replace the old
                        // one instead of raising a constraint error.
                        return "INSERT OR REPLACE INTO `finished_books` (`book_id`,`finish_date`) VALUES (?,?)"
                    }

                    protected override fun bind(
                        stmt: SupportSQLiteStatement,
                        value: FinishedBook
                    ) {
                        // Placeholders are 1-based and follow the column list: 1 is book_id, 2 is
                        // finish_date.
                        stmt.bindLong(1, value.bookId.toLong())
                        // The date is stored as DateTime.toString text and read back through
                        // Converters.dateFromString, so those two formats must stay compatible.
                        val tmp: String = value.finishedDate.toString()
                        stmt.bindString(2, tmp)
                    }
                }
        this.__preparedStmtOfDeleteFinishedBook = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "DELETE FROM finished_books WHERE book_id = ?"
                return _query
            }
        }
        this.__preparedStmtOfDeleteAllFinishedBooks = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "DELETE FROM finished_books"
                return _query
            }
        }
    }

    /**
     * The true argument asks Room to run the Callable on its transaction executor, off the
     * caller's thread.
     */
    override suspend fun insertFinishedBook(finishedBook: FinishedBook): Unit = CoroutinesRoom.execute(
        __db,
        true,
        object : Callable<Unit> {
            override fun call() {
                // endTransaction in finally commits only if setTransactionSuccessful was reached;
                // an exception from insert skips that step and rolls back.
                __db.beginTransaction()
                try {
                    __insertionAdapterOfFinishedBook.insert(finishedBook)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        },
    )

    override suspend fun insertFinishedBooks(finishedBooks: List<FinishedBook>): Unit =
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        // The whole list goes in one transaction, so a failure on any row undoes
                        // every row; an empty list commits nothing.
                        __insertionAdapterOfFinishedBook.insert(finishedBooks)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )

    override fun allFinishedBooksFlow(): Flow<List<FinishedBook>> {
        val _sql: String = "SELECT * FROM finished_books"
        // The query has zero bind arguments and comes from Room's pool; it is released in
        // finalize, not after one run, because the flow may run it many times.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // false means the read is not wrapped in a transaction; the table list tells Room which
        // invalidations trigger another call().
        return CoroutinesRoom.createFlow(
            __db, false, arrayOf<String>("finished_books"),
            object : Callable<List<FinishedBook>> {
                protected fun finalize() {
                    _statement.release()
                }

                override fun call(): List<FinishedBook> {
                    val _cursor: Cursor = query(__db, _statement, false)
                    try {
                        // Column positions are found by name on each run and throw if a column is
                        // missing, rather than returning -1.
                        val _cursorIndexOfBookId: Int = getColumnIndexOrThrow(_cursor, "book_id")
                        val _cursorIndexOfFinishedDate: Int =
                            getColumnIndexOrThrow(_cursor, "finish_date")
                        // Pre-sized to the cursor's row count.
                        val _result: MutableList<FinishedBook> = ArrayList<FinishedBook>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _tmpBookId: Int
                            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId)
                            val _tmpFinishedDate: DateTime
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfFinishedDate)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfFinishedDate)
                            }
                            // A null column is passed to the converter as null, and Converters
                            // decides what DateTime comes out.
                            _tmpFinishedDate = __converters.dateFromString(_tmp)
                            _result.add(FinishedBook(_tmpBookId, _tmpFinishedDate))
                        }
                        // An empty table gives an empty list, not null.
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }
            },
        )
    }

    override suspend fun deleteFinishedBook(bookid: Int): Unit =
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit> {
                override fun call() {
                    // The shared statement is bound for this call and handed back in finally,
                    // after the transaction has ended.
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFinishedBook.acquire()
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, bookid.toLong())
                    __db.beginTransaction()
                    try {
                        // A book_id with no row deletes nothing and does not fail.
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                        __preparedStmtOfDeleteFinishedBook.release(_stmt)
                    }
                }
            },
        )

    override suspend fun deleteAllFinishedBooks(): Unit =
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit> {
                override fun call() {
                    // Has no arguments to bind, so acquire leads straight into the transaction.
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllFinishedBooks.acquire()
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                        __preparedStmtOfDeleteAllFinishedBooks.release(_stmt)
                    }
                }
            },
        )

    override fun finishedBookFlow(bookId: Int): Flow<FinishedBook?> {
        val _sql: String = "SELECT * FROM finished_books WHERE book_id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // bookId is bound once here, so every run of the flow queries the same book.
        _statement.bindLong(_argIndex, bookId.toLong())
        return CoroutinesRoom.createFlow(
            __db, false, arrayOf<String>("finished_books"),
            object : Callable<FinishedBook?> {
                protected fun finalize() {
                    _statement.release()
                }

                override fun call(): FinishedBook? {
                    val _cursor: Cursor = query(__db, _statement, false)
                    try {
                        val _cursorIndexOfBookId: Int = getColumnIndexOrThrow(_cursor, "book_id")
                        val _cursorIndexOfFinishedDate: Int =
                            getColumnIndexOrThrow(_cursor, "finish_date")
                        val _result: FinishedBook?
                        if (_cursor.moveToFirst()) {
                            val _tmpBookId: Int
                            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId)
                            val _tmpFinishedDate: DateTime
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfFinishedDate)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfFinishedDate)
                            }
                            _tmpFinishedDate = __converters.dateFromString(_tmp)
                            _result = FinishedBook(_tmpBookId, _tmpFinishedDate)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }
            },
        )
    }

}
