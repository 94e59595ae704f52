/*
 * Checks the sortedBy extension on book lists for two options. Poked reads bookmark and saved
 * dates from a map keyed by book id. Published reads each book's own publish date and is given an
 * empty map.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.BookSortOption
import com.jalvolin.domainmodels.SortOption
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.SavedBook
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class SortedByTest {

    private fun book(id: Int, published: DateTime? = null) = Book(
        id = id, title = "Book $id", summary = null, language = "sv", jalvolinPublishDate = published,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/$id", audiobookLength = null, ebookLengthInPages = null,
        editions = emptyList(), upcomingEditions = emptyList(), genres = emptyList(), series = null,
        contentTypeTags = emptyList(), relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(),
        ebookDurationSeconds = null,
    )

    @Test
    fun pokedSortsByLatestBookmarkElseSavedDateNewestFirst() {
        // Book 1 has a bookmark at 10 and a save at 99, book 2 only a save at 20, and book 3
        // neither. The expected order 2, 1, 3 shows that a bookmark date is used in place of a
        // newer save date. It also shows that 20 comes before 10, newest first, and that a book
        // with no date comes last.
        val info: Map<Int, Pair<Bookmark?, SavedBook?>> = mapOf(
            1 to (Bookmark(1, DateTime(10L), Book.Edition.Format.AudioBook) to SavedBook(1, DateTime(99L))),
            2 to (null to SavedBook(2, DateTime(20L))),
            3 to (null to null),
        )

        val sorted = listOf(book(3), book(1), book(2)).sortedBy(SortOption.Book(BookSortOption.Poked()), info)

        assertEquals(listOf(2, 1, 3), sorted.map { it.id })
    }

    @Test
    fun publishedReadsTheBooksPublishDateAndPutsUndatedBooksFirstWhenAscending() {
        // Published dates are 300, none and 100.
        val books = listOf(book(1, DateTime(300L)), book(2, null), book(3, DateTime(100L)))

        // Ascending puts the undated book 2 first, then 100, then 300. Descending gives the exact
        // reverse, with the undated book last.
        assertEquals(listOf(2, 3, 1), books.sortedBy(SortOption.Book(BookSortOption.Published(descending = false)), emptyMap()).map { it.id })
        assertEquals(listOf(1, 3, 2), books.sortedBy(SortOption.Book(BookSortOption.Published(descending = true)), emptyMap()).map { it.id })
    }
}
