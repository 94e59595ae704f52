/*
 * Covers the latestDate and progress extensions on a triple whose second and third items are a
 * bookmark and a saved book.
 */
package app.books

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.domainmodels.user_books.SavedBook
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class BookUtilsTest {

    private val bookmarkDate = DateTime(2024, 5, 2, 10, 0)
    private val savedDate = DateTime(2023, 1, 1, 10, 0)
    private val bookmark = Bookmark(1, bookmarkDate, Book.Edition.Format.AudioBook, progress = 0.4)
    private val saved = SavedBook(1, savedDate)

    @Test
    fun latestDatePrefersBookmarkThenSavedDateThenEpoch() {
        // The bookmark's 2024 date beats the saved 2023 date. With no bookmark the saved date is
        // used. With neither, or with a null triple, the result is the epoch, DateTime(0L).
        assertEquals(bookmarkDate, Triple(null, bookmark, saved).latestDate)
        assertEquals(savedDate, Triple(null, null, saved).latestDate)
        assertEquals(DateTime(0L), Triple<Any?, Bookmark?, SavedBook?>(null, null, null).latestDate)
        assertEquals(DateTime(0L), (null as Triple<Any?, Bookmark?, SavedBook?>?).latestDate)
    }

    @Test
    fun progressIsZeroWithoutBookmarkOrProgress() {
        assertEquals(0.4, Triple(null, bookmark, saved).progress, 0.0)
        // A bookmark whose progress is null counts as 0.0, the same as having no bookmark at all.
        assertEquals(0.0, Triple(null, bookmark.copy(progress = null), saved).progress, 0.0)
        assertEquals(0.0, Triple(null, null, saved).progress, 0.0)
    }
}
