/*
 * Reads at most one Bookmark from the bound statement, and is run by the flow from bookmarkFlow
 * each time the bookmarks table changes. Column indexes are resolved by name on each run. The
 * first row is mapped with the same null handling and converters as the list queries, and an empty
 * result gives null. Unlike the one-shot queries, call() closes only the cursor, and the statement
 * stays bound with its book id so later runs can reuse it.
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
 * Holds impl for its database and converters, and a statement whose single parameter was bound by
 * bookmarkFlow before this object was built.
 */
internal class BookmarkByIdQuery(
    private val impl: BookmarkDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<Bookmark?> {
    public override fun call(): Bookmark? {
        // Every run opens a new cursor on the same statement, so the binding made once in
        // bookmarkFlow applies to all emissions.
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
            var _result: Bookmark? = null
            // Only the first row is read; with no matching row moveToFirst is false and the flow
            // emits null, for example after deleteBookmark removes that book id.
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
                // The !! turns a NULL latest_update into a NullPointerException inside the flow
                // instead of a Bookmark.
                _tmpLatestUpdate = impl.__converters.dateFromString(_tmp!!)
                val _tmpLatestFormat: Book.Edition.Format
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfLatestFormat)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLatestFormat)
                }
                // Text other than the two known format names throws IllegalArgumentException from
                // the converter.
                _tmpLatestFormat = impl.__converters.bookEditionFormatFromString(_tmp_1!!)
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
                _result = Bookmark(
                    _tmpBookId,
                    _tmpLatestUpdate,
                    _tmpLatestFormat,
                    _tmpEbookPosition,
                    _tmpAudioBookPosition,
                    _tmpProgress
                )
            }
            return _result
        } finally {
            // The statement is not released here; that happens in finalize.
            _cursor.close()
        }
    }

    // The flow re-runs this query on every table change, so the statement lives as long as the callable
    protected fun finalize() {
        statement.release()
    }
}
