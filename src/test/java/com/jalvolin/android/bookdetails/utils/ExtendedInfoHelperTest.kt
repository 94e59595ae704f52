package com.jalvolin.android.bookdetails.utils

import com.jalvolin.android.bookdetails.utils.ExtendedInfoHelper.extractCopyrightOwnerNames
import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ExtendedInfoHelperTest {
    private fun edition(format: Book.Edition.Format, owners: List<Book.CopyrightOwner>) = Book.Edition(
        isbn = format.name,
        format = format,
        published = DateTime(2020, 1, 2, 3, 4),
        availableFrom = null,
        jalvoLinUnpublishDate = null,
        copyrightOwners = owners,
        contributors = emptyList(),
        previewEnabled = false,
        publisher = null,
        singleSalesInfo = null,
    )

    private fun book(editions: List<Book.Edition>, upcoming: List<Book.Edition>) = Book(
        id = 1,
        title = "Title",
        summary = null,
        language = "sv",
        jalvolinPublishDate = null,
        originalPublishYear = null,
        bookRating = null,
        narratingRating = null,
        coverUrl = null,
        shareUrl = "https://example.test/share/1",
        audiobookLength = null,
        ebookLengthInPages = null,
        editions = editions,
        upcomingEditions = upcoming,
        genres = emptyList(),
        series = null,
        contentTypeTags = emptyList(),
        relatedReadingsUrl = null,
        nextContentUrl = null,
        badges = emptyList(),
        ebookDurationSeconds = null,
    )

    @Test
    fun copyrightOwnerFallsBackToTheUpcomingEditionOfTheSameFormat() {
        val book = book(
            editions = listOf(
                edition(Book.Edition.Format.AudioBook, listOf(Book.CopyrightOwner(2019, " "))),
                edition(Book.Edition.Format.Ebook, listOf(Book.CopyrightOwner(2021, "Ebook Owner"))),
            ),
            upcoming = listOf(edition(Book.Edition.Format.AudioBook, listOf(Book.CopyrightOwner(0, "Upcoming Owner")))),
        )

        assertEquals("2021 Ebook Owner", ExtendedInfoHelper.extractCopyrightOwner(book, Book.Edition.Format.Ebook))
        assertEquals("Upcoming Owner", ExtendedInfoHelper.extractCopyrightOwner(book, Book.Edition.Format.AudioBook))
        assertNull(ExtendedInfoHelper.extractCopyrightOwner(book(emptyList(), emptyList()), Book.Edition.Format.Ebook))
    }

    @Test
    fun blankNamesAreDroppedAndNothingLeftGivesNull() {
        val owners = listOf(Book.CopyrightOwner(2020, "A"), Book.CopyrightOwner(0, null), Book.CopyrightOwner(0, "B"))
        assertEquals("2020 A, B", owners.extractCopyrightOwnerNames())
        assertNull(listOf(Book.CopyrightOwner(2020, "")).extractCopyrightOwnerNames())

        val contributors = arrayListOf(
            Book.Contributor(1, "Ann", Book.Contributor.Role.Translator, null),
            Book.Contributor(2, "  ", Book.Contributor.Role.Translator, null),
            Book.Contributor(3, "Bo", Book.Contributor.Role.Translator, null),
        )
        assertEquals("Ann, Bo", ExtendedInfoHelper.extractContributors(contributors))
        assertNull(ExtendedInfoHelper.extractContributors(arrayListOf(contributors[1])))
    }
}
