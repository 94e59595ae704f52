/*
 * Checks that UserBookState.toBookCardDecorationData turns a user's state and a book into the data
 * a book card is decorated with, and that the BookCardConfiguration decides which parts are
 * filled. One shared state, finished with progress 0.4, a user rating and one downloaded edition,
 * is rendered twice. The browse configuration is used with a rated book in a series, and the
 * myBooks configuration with a zero rating and part 0. The asserts pin which decoration wins when
 * a book is both finished and in progress, and which states stay null.
 */
package com.jalvolin.userbooks.ui

import com.jalvolin.compose_ui.components.book_cards.BookCardDecorations
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.formattedRating
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BookDecorationViewModelTest {

    /**
     * Only the ISBN and the format matter to the tests; everything else is null or empty.
     */
    private fun edition(isbn: String, format: Book.Edition.Format) = Book.Edition(
        isbn = isbn, format = format, published = null, availableFrom = null, jalvoLinUnpublishDate = null,
        copyrightOwners = emptyList(), contributors = emptyList(), publisher = null, singleSalesInfo = null,
    )

    /**
     * The rating count is fixed at 10 and the series id at 4. The publish date in May 2021 is
     * where the expected publish year "2021" comes from.
     */
    private fun book(averageRating: Float, partNumber: Int) = Book(
        id = 1, title = "Title", summary = null, language = "sv",
        jalvolinPublishDate = DateTime(2021, 5, 1, 0, 0), originalPublishYear = null,
        bookRating = Book.Rating(averageRating, 10, null), narratingRating = null,
        coverUrl = null, shareUrl = "https://example.test/1", audiobookLength = null, ebookLengthInPages = null,
        editions = listOf(edition("111", Book.Edition.Format.AudioBook), edition("222", Book.Edition.Format.Ebook)),
        upcomingEditions = emptyList(), genres = emptyList(), series = Book.Series(4, "Series", partNumber, null),
        relatedReadingsUrl = null, nextContentUrl = null,
    )

    /**
     * The state is finished and has progress at once, so the tests show which of the two each
     * configuration shows. ISBN 111 is the audiobook edition and 222 the ebook, so only the
     * audiobook counts as downloaded.
     */
    private val finishedWithProgress = UserBookState(
        isSaved = true, isMarkedAsRead = false, isFinished = true, progress = 0.4, bookRating = 5,
        downloads = listOf(EditionDownloadState("111", DownloadState.Downloaded), EditionDownloadState("222", DownloadState.NotDownloaded)),
        userBadges = emptyList(),
    )

    @Test
    fun theCardShowsWhatItsConfigurationAsksFor() {
        val browse = finishedWithProgress.toBookCardDecorationData(book(4.5f, 2), BookCardConfiguration.browse)

        assertTrue(browse.downloadState!!.isAudioBookDownloaded)
        assertFalse(browse.downloadState!!.isEbookBookDownloaded)
        // The expected text is built with the same formattedRating extension, so the test does not
        // depend on how the number is formatted.
        assertEquals(4.5f.formattedRating, browse.ratingState!!.ratingText)
        // true here comes with the state's bookRating of 5.
        assertTrue(browse.ratingState!!.hasUserRating)
        assertEquals(2, browse.seriesState!!.seriesPartNumber)
        assertEquals("2021", browse.publishYearState!!.publishYear)
        // A finished book shows the read checkmark rather than its progress.
        assertEquals(BookCardDecorations.MarkedAsRead, browse.bookCardDecorations)
        // Null under browse even though the state is saved.
        assertNull(browse.bookCardSavedState)

        // Both the configuration and the book differ from the browse case: rating 0 and series
        // part 0.
        val myBooks = finishedWithProgress.toBookCardDecorationData(book(0f, 0), BookCardConfiguration.myBooks)

        // The same finished state shows its progress here, where browse showed the read checkmark.
        assertEquals(BookCardDecorations.Progress(0.4), myBooks.bookCardDecorations)
        // Either the myBooks configuration or the zero rating and part number may cause these
        // nulls; this test does not separate the two.
        assertNull(myBooks.ratingState)
        assertNull(myBooks.seriesState)
    }
}
