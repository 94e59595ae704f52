package com.jalvolin.android.bookdetails.utils

import com.jalvolin.android.plainBook
import com.jalvolin.android.bookdetails.utils.ExtendedInfoHelper.extractCopyrightOwnerNames
import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ExtendedInfoHelperTest {
    /**
     * Only the format and owners vary between editions. The ISBN is the format's name, so each
     * edition differs from the others, and every other field is fixed or empty.
     */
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


    @Test
    fun copyrightOwnerFallsBackToTheUpcomingEditionOfTheSameFormat() {
        // The released audiobook's only owner has a blank name. The ebook has a real owner, and
        // the upcoming audiobook has an owner with year 0.
        val book = plainBook(
            editions = listOf(
                edition(Book.Edition.Format.AudioBook, listOf(Book.CopyrightOwner(2019, " "))),
                edition(Book.Edition.Format.Ebook, listOf(Book.CopyrightOwner(2021, "Ebook Owner"))),
            ),
            upcoming = listOf(edition(Book.Edition.Format.AudioBook, listOf(Book.CopyrightOwner(0, "Upcoming Owner")))),
        )

        // The ebook owner gives year and name joined by a space.
        assertEquals("2021 Ebook Owner", ExtendedInfoHelper.extractCopyrightOwner(book, Book.Edition.Format.Ebook))
        // The released audiobook owner's name is " ", so nothing usable comes from it. The
        // upcoming audiobook is used instead, and its year 0 is omitted, leaving just the name.
        assertEquals("Upcoming Owner", ExtendedInfoHelper.extractCopyrightOwner(book, Book.Edition.Format.AudioBook))
        // A book with no owner for the format gives null, not an empty string.
        assertNull(ExtendedInfoHelper.extractCopyrightOwner(plainBook(), Book.Edition.Format.Ebook))
    }

    @Test
    fun blankNamesAreDroppedAndNothingLeftGivesNull() {
        val owners = listOf(Book.CopyrightOwner(2020, "A"), Book.CopyrightOwner(0, null), Book.CopyrightOwner(0, "B"))
        // The null-named owner is dropped and year 0 is omitted for "B", so "2020 A" and "B" are
        // joined with ", ".
        assertEquals("2020 A, B", owners.extractCopyrightOwnerNames())
        // An owner whose name is empty is dropped even though it has a year, so nothing remains
        // and the result is null.
        assertNull(listOf(Book.CopyrightOwner(2020, "")).extractCopyrightOwnerNames())

        val contributors = arrayListOf(
            Book.Contributor(1, "Ann", Book.Contributor.Role.Translator, null),
            Book.Contributor(2, "  ", Book.Contributor.Role.Translator, null),
            Book.Contributor(3, "Bo", Book.Contributor.Role.Translator, null),
        )
        // The contributor with the whitespace-only name is skipped and the other two names are
        // comma-joined.
        assertEquals("Ann, Bo", ExtendedInfoHelper.extractContributors(contributors))
        assertNull(ExtendedInfoHelper.extractContributors(arrayListOf(contributors[1])))
    }
}
