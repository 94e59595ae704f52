/*
 * Implements the bookmarks DAO on Room. Writes go through an insertion adapter or shared delete
 * statements inside explicit transactions. Reads build a RoomSQLiteQuery and hand it to a Callable
 * that maps cursor rows into Bookmark objects. The database and the Converters instance are
 * exposed as fields because the query classes in this package read them through impl. Suspending
 * methods run their work through CoroutinesRoom.execute, while the two flow methods return flows
 * that rerun their query whenever the bookmarks table is invalidated. Writes encode dates and
 * formats as text that the converters decode on read, so the two sides must change together.
 */
package com.jalvolin.userbooks.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import java.util.concurrent.Callable

/**
 * Takes the database that all statements and queries run against; every field is set in init
 * before any DAO method can be called.
 */
class BookmarkDao_Impl(
    __db: RoomDatabase,
) : BookmarkDao() {
    val __db: RoomDatabase

    /**
     * One instance, shared by getBookmark and, through impl, by the separate query classes.
     */
    val __converters: Converters =
        Converters()

    /**
     * Built in init with the INSERT OR REPLACE SQL and the column binding below, and used by both
     * insert methods.
     */
    val __insertionAdapterOfBookmark: EntityInsertionAdapter<Bookmark>

    /**
     * Shared so that repeated deletes reuse one compiled statement; each use must acquire it and
     * then release it.
     */
    val __preparedStmtOfDeleteBookmark: SharedSQLiteStatement

    val __preparedStmtOfDeleteAllBookmarks: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfBookmark = object : EntityInsertionAdapter<Bookmark>(__db) {
            // OR REPLACE means a row that conflicts with an existing one on a unique constraint
            // replaces it rather than failing, so the latest values win.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `bookmarks` (`book_id`,`latest_update`,`latest_format`,`ebook_position`,`audiobook_position`,`progress`) VALUES (?,?,?,?,?,?)"

            // Placeholder indexes 1 to 6 follow the column order in createQuery; reordering either
            // side without the other stores values in the wrong columns.
            override fun bind(statement: SupportSQLiteStatement, entity: Bookmark) {
                statement.bindLong(1, entity.bookId.toLong())
                // DateTime.toString() gives ISO-8601 text, which dateFromString parses back with
                // DateTime.parse.
                val _tmp: String = entity.latestUpdate.toString()
                statement.bindString(2, _tmp)
                // Stored as the names read back by Converters.bookEditionFormatFromString
                val _tmp_1: String = when (entity.latestFormat) {
                    Book.Edition.Format.AudioBook -> "AudioBook"
                    Book.Edition.Format.Ebook -> "Ebook"
                }
                statement.bindString(3, _tmp_1)
                // Null optional fields are bound as SQL NULL, which the read paths map back to
                // null.
                if (entity.ebookPosition == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.ebookPosition)
                }
                if (entity.audioBookPosition == null) {
                    statement.bindNull(5)
                } else {
                    // Widened to Long because bindLong is the statement's only integer binder; the
                    // read paths narrow it again with getInt.
                    statement.bindLong(5, entity.audioBookPosition.toLong())
                }
                if (entity.progress == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindDouble(6, entity.progress)
                }
            }
        }
        this.__preparedStmtOfDeleteBookmark = DeleteBookmarkStatement(__db)
        this.__preparedStmtOfDeleteAllBookmarks = DeleteAllBookmarksStatement(__db)
    }

    override suspend fun insertBookmarks(bookmarks: List<Bookmark>) {
        // The true flag runs the callable on Room's transaction executor; the callable also opens
        // its own transaction.
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back, so the rows of the list are committed together or not at all.
                __db.beginTransaction()
                try {
                    __insertionAdapterOfBookmark.insert(bookmarks)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    override suspend fun insertBookmark(bookmark: Bookmark) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertionAdapterOfBookmark.insert(bookmark)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    override suspend fun deleteBookmark(bookid: Int) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // Acquired and bound before the transaction begins, then released in finally after
                // endTransaction, so the shared statement is returned even when the delete throws.
                val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBookmark.acquire()
                _stmt.bindLong(1, bookid.toLong())
                __db.beginTransaction()
                try {
                    // Deleting a book id that has no bookmark changes zero rows and is not an
                    // error.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    __preparedStmtOfDeleteBookmark.release(_stmt)
                }
            }
        })
    }

    override suspend fun deleteAllBookmarks() {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllBookmarks.acquire()
                __db.beginTransaction()
                try {
                    // Removes every row; flows observing bookmarks then rerun, and the list flow
                    // emits an empty list.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    __preparedStmtOfDeleteAllBookmarks.release(_stmt)
                }
            }
        })
    }

    override fun bookmarksFlow(): Flow<List<Bookmark>> {
        // The statement has no parameters and stays acquired for the life of the flow's callable.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks", 0)
        // The false flag means reads are not wrapped in a transaction; the table name list is what
        // makes the flow rerun BookmarksFlowQuery after writes to bookmarks.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("bookmarks"),
            BookmarksFlowQuery(this, _statement))
    }

    override fun bookmarkFlow(bookId: Int): Flow<Bookmark?> {
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM bookmarks WHERE book_id = ?", 1)
        // Bound once here, so every rerun of the flow queries the same book id.
        _statement.bindLong(1, bookId.toLong())
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("bookmarks"),
            BookmarkByIdQuery(this, _statement))
    }

    override suspend fun allBookmarks(): List<Bookmark> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks", 0)
        // A fresh AllBookmarksQuery is built per call because that class releases its statement
        // after one run.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(),
            AllBookmarksQuery(this, _statement))
    }

    override suspend fun getBookmark(bookid: Int): Bookmark? {
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM bookmarks WHERE book_id = ?", 1)
        _statement.bindLong(1, bookid.toLong())
        // Maps rows the same way as BookmarkByIdQuery, but here the statement is released in
        // finally because this query runs only once.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(),
            Callable<Bookmark?> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfBookId: Int =
                        getColumnIndexOrThrow(_cursor, "book_id")
                    val _cursorIndexOfLatestUpdate: Int =
                        getColumnIndexOrThrow(_cursor, "latest_update")
                    val _cursorIndexOfLatestFormat: Int =
                        getColumnIndexOrThrow(_cursor, "latest_format")
                    val _cursorIndexOfEbookPosition: Int =
                        getColumnIndexOrThrow(_cursor, "ebook_position")
                    val _cursorIndexOfAudioBookPosition: Int =
                        getColumnIndexOrThrow(_cursor, "audiobook_position")
                    val _cursorIndexOfProgress: Int =
                        getColumnIndexOrThrow(_cursor, "progress")
                    var _result: Bookmark? = null
                    // Only the first matching row is mapped; no match returns null.
                    if (_cursor.moveToFirst()) {
                        val _tmpBookId: Int
                        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId)
                        val _tmpLatestUpdate: DateTime
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfLatestUpdate)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfLatestUpdate)
                        }
                        _tmpLatestUpdate = __converters.dateFromString(_tmp!!)
                        val _tmpLatestFormat: Book.Edition.Format
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfLatestFormat)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfLatestFormat)
                        }
                        _tmpLatestFormat = __converters.bookEditionFormatFromString(_tmp_1!!)
                        val _tmpEbookPosition: String?
                        if (_cursor.isNull(_cursorIndexOfEbookPosition)) {
                            _tmpEbookPosition = null
                        } else {
                            _tmpEbookPosition = _cursor.getString(_cursorIndexOfEbookPosition)
                        }
                        val _tmpAudioBookPosition: Int?
                        if (_cursor.isNull(_cursorIndexOfAudioBookPosition)) {
                            _tmpAudioBookPosition = null
                        } else {
                            _tmpAudioBookPosition = _cursor.getInt(_cursorIndexOfAudioBookPosition)
                        }
                        val _tmpProgress: Double?
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpProgress = null
                        } else {
                            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress)
                        }
                        _result = Bookmark(_tmpBookId, _tmpLatestUpdate, _tmpLatestFormat,
                            _tmpEbookPosition, _tmpAudioBookPosition, _tmpProgress)
                    }
                    return@Callable _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            })
    }
}
