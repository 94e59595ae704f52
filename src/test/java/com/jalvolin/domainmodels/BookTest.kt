/*
 * Checks the Book domain model in four areas. Book survives writing to and reading from a Parcel.
 * A list of owned ISBNs maps to OwnedEditions by edition format. Upcoming editions are judged as
 * available soon or delayed by their availableFrom time. A rating's distribution turns into a
 * list. The edition and book helpers build fixed instances in which only the ISBNs, formats,
 * availability times and upcoming editions vary.
 */
package com.jalvolin.domainmodels

import android.os.Parcel
import com.jalvolin.domainmodels.badge.Badge
import com.jalvolin.domainmodels.userbookstate.OwnedEditions
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookTest {
    /**
     * Only isbn, format and availableFrom vary. Every other field is the same for each edition, so
     * edition equality comes down to those three.
     */
    private fun edition(isbn: String, format: Book.Edition.Format, availableFrom: DateTime? = null) = Book.Edition(
        isbn = isbn,
        format = format,
        published = DateTime(2020, 1, 2, 3, 4),
        availableFrom = availableFrom,
        jalvoLinUnpublishDate = null,
        copyrightOwners = listOf(Book.CopyrightOwner(2020, "Owner")),
        contributors = listOf(Book.Contributor(7, "Ann Author", Book.Contributor.Role.Author, null)),
        previewEnabled = true,
        publisher = "Pub",
        singleSalesInfo = null,
    )

    /**
     * The rating distribution is given as 1, 2, 3, 4, 5. distributedRatingsListStartsWithFiveStars
     * reads it back as 5.0 down to 1.0, the reverse of this argument order.
     */
    private fun book(editions: List<Book.Edition>, upcoming: List<Book.Edition> = emptyList()) = Book(
        id = 1,
        title = "Title",
        summary = null,
        language = "sv",
        jalvolinPublishDate = null,
        originalPublishYear = 1999,
        bookRating = Book.Rating(4.5f, 10, Book.Rating.RatingDistribution(1, 2, 3, 4, 5)),
        narratingRating = null,
        coverUrl = null,
        shareUrl = "https://example.test/share/1",
        audiobookLength = 3600,
        ebookLengthInPages = null,
        editions = editions,
        upcomingEditions = upcoming,
        genres = listOf(Book.Genre(3, "Crime", null, null)),
        series = Book.Series(4, "Series", 2, null),
        contentTypeTags = listOf(Book.ContentTypeTag.Abridged),
        relatedReadingsUrl = null,
        nextContentUrl = null,
        badges = listOf(Badge("b", null, "key", Badge.Type.TopList)),
        ebookDurationSeconds = 12L,
    )

    @Test
    fun bookSurvivesParcelRoundTrip() {
        val original = book(
            listOf(edition("111", Book.Edition.Format.AudioBook), edition("222", Book.Edition.Format.Ebook)),
            listOf(edition("333", Book.Edition.Format.Ebook, DateTime.now().plusDays(3))),
        )
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        // Reading starts at the current position, which is the end of the written data. Rewinding
        // to 0 lets createFromParcel read what writeToParcel wrote.
        parcel.setDataPosition(0)

        assertEquals(original, Book.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun ownedEditionsFollowTheOwnedIsbns() {
        val both = book(listOf(edition("111", Book.Edition.Format.AudioBook), edition("222", Book.Edition.Format.Ebook)))

        // Order does not matter: "222" then "111" still gives Both. A book with no editions gives
        // None even when its owned ISBN list is not empty.
        assertEquals(OwnedEditions.Both, both.toOwnedEditions(listOf("222", "111")))
        assertEquals(OwnedEditions.AudioBook, both.toOwnedEditions(listOf("111")))
        assertEquals(OwnedEditions.Ebook, both.toOwnedEditions(listOf("222")))
        assertEquals(OwnedEditions.None, book(emptyList()).toOwnedEditions(listOf("111")))
    }

    @Test
    fun upcomingEditionTimingRules() {
        // Times are relative to now. Five minutes ahead counts as soon, two hours ahead does not,
        // and nineteen hours past counts as delayed but not soon.
        val soon = edition("1", Book.Edition.Format.Ebook, DateTime.now().plusMinutes(5))
        val delayed = edition("2", Book.Edition.Format.Ebook, DateTime.now().minusHours(19))
        val later = edition("3", Book.Edition.Format.Ebook, DateTime.now().plusHours(2))

        assertTrue(soon.willBeAvailableSoon)
        assertFalse(soon.isDelayed())
        assertTrue(delayed.isDelayed())
        assertFalse(delayed.willBeAvailableSoon)
        assertFalse(later.willBeAvailableSoon)
        // One delayed edition among the upcoming ones is enough for hasDelayedEdition.
        assertTrue(book(emptyList(), listOf(later, delayed)).hasDelayedEdition)
    }

    @Test
    fun distributedRatingsListStartsWithFiveStars() {
        val rating = book(emptyList()).bookRating

        assertEquals(listOf(5.0, 4.0, 3.0, 2.0, 1.0), rating.toDistributedRatingsList)
        // A null rating still gives a five-entry list, all 0.0.
        assertEquals(List(5) { 0.0 }, (null as Book.Rating?).toDistributedRatingsList)
    }
}
