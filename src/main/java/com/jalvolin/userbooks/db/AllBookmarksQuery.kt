/*
 * Reads every row the bound statement returns into a list of Bookmark objects, one per cursor row,
 * in cursor order. Column positions are looked up once by name. Each row's values are then read,
 * with nullable columns mapped to null, and the date and format text is turned into typed values
 * through the converters held by the DAO. The cursor is closed and the statement handed back to
 * Room's pool in the finally block, so an instance serves one call only, and allBookmarks builds a
 * fresh one per request.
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
 * impl supplies both the database to query and the shared Converters instance; statement must
 * already hold its SQL and any bindings.
 */
internal class AllBookmarksQuery(
    private val impl: BookmarkDao_Impl,
    private val statement: RoomSQLiteQuery,
) : Callable<List<Bookmark>> {
    public override fun call(): List<Bookmark> {
        // Runs the statement on impl's database with no cancellation signal passed in.
        val _cursor: Cursor = query(impl.__db, statement, false, null)
        try {
            // Each lookup throws if the named column is absent from the result, so a renamed
            // column fails here before any row is read.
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
            // Pre-sized to the row count; an empty table yields an empty list rather than null.
            val _result: MutableList<Bookmark> = ArrayList<Bookmark>(_cursor.getCount())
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
                // A NULL latest_update makes the !! throw a NullPointerException, so this method
                // never returns a Bookmark without a date.
                _tmpLatestUpdate = impl.__converters.dateFromString(_tmp!!)
                val _tmpLatestFormat: Book.Edition.Format
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfLatestFormat)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfLatestFormat)
                }
                // The same holds for latest_format, and any stored text other than the two format
                // names, such as "Pdf", makes the converter throw IllegalArgumentException.
                _tmpLatestFormat = impl.__converters.bookEditionFormatFromString(_tmp_1!!)
                val _tmpEbookPosition: String?
                if (_cursor.isNull(_cursorIndexOfEbookPosition)) {
                    _tmpEbookPosition = null
                } else {
                    _tmpEbookPosition = _cursor.getString(_cursorIndexOfEbookPosition)
                }
                // Unlike the two columns above, a NULL here and in the remaining columns is kept
                // as null in the Bookmark.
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
            _cursor.close()
            // Released only after the cursor is closed; once released, the pool may hand the
            // statement to another query, so this instance must not run it again.
            statement.release()
        }
    }
}
