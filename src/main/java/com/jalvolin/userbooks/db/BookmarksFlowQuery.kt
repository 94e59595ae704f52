/*
 * Maps every row returned by the bookmarks SELECT into a list, and is the callable that
 * bookmarksFlow's flow reruns after each change to the bookmarks table. Each run resolves column
 * indexes, walks the cursor from start to end and builds Bookmark objects with the converters held
 * by impl. The cursor is closed on each run but the statement is kept, so the same object can
 * serve every emission.
 */
package com.jalvolin.userbooks.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime
import java.util.concurrent.Callable

/**
 * impl provides the database and converters; statement carries the unparameterised SELECT built in
 * bookmarksFlow.
 */
internal class BookmarksFlowQuery(
    private val impl: BookmarkDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<List<Bookmark>> {
    public override fun call(): List<Bookmark>? {
        // Each run opens its own cursor, so an emission reflects the table as it was at the time
        // of that run.
        val _cursor: Cursor = query(impl.__db, statement, false, null)
        try {
            val _cursorIndexOfBookId: Int = getColumnIndexOrThrow(_cursor, "book_id")
            val _cursorIndexOfLatestUpdate: Int =
                getColumnIndexOrThrow(_cursor, "latest_update")
            val _cursorIndexOfLatestFormat: Int =
                getColumnIndexOrThrow(_cursor, "latest_format")
            val _cursorIndexOfEbookPosition: Int =
                getColumnIndexOrThrow(_cursor, "ebook_position")
            val _cursorIndexOfAudioBookPosition: Int =
                getColumnIndexOrThrow(_cursor, "audiobook_position")
            val _cursorIndexOfProgress: Int = getColumnIndexOrThrow(_cursor, "progress")
            // Sized from the row count, so an empty table emits an empty list.
            val _result: MutableList<Bookmark> = ArrayList<Bookmark>(_cursor.getCount())
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (_cursor.moveToNext()) {
                val _item: Bookmark
                val _tmpBookId: Int
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId)
                val _tmpLatestUpdate: DateTime
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfLatestUpdate)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfLatestUpdate)
                }
                // A NULL latest_update fails the !! and the exception reaches the flow's collector
                // rather than skipping the row.
                _tmpLatestUpdate = impl.__converters.dateFromString(_tmp!!)
                val _tmpLatestFormat: Book.Edition.Format
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfLatestFormat)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLatestFormat)
                }
                // An unknown format name throws IllegalArgumentException here, ending this run
                // with no list.
                _tmpLatestFormat = impl.__converters.bookEditionFormatFromString(_tmp_1!!)
                val _tmpEbookPosition: String?
                if (_cursor.isNull(_cursorIndexOfEbookPosition)) {
                    _tmpEbookPosition = null
                } else {
                    _tmpEbookPosition = _cursor.getString(_cursorIndexOfEbookPosition)
                }
                // This column and the ones after it keep a NULL as null; no default value is put
                // in its place.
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
                _item = Bookmark(
                    _tmpBookId,
                    _tmpLatestUpdate,
                    _tmpLatestFormat,
                    _tmpEbookPosition,
                    _tmpAudioBookPosition,
                    _tmpProgress
                )
                _result.add(_item)
            }
            return _result
        } finally {
            // Only the cursor is closed; releasing the statement here would break the flow's next
            // run.
            _cursor.close()
        }
    }

    // The flow re-runs this query on every table change, so the statement lives as long as the callable
    protected fun finalize() {
        statement.release()
    }
}
