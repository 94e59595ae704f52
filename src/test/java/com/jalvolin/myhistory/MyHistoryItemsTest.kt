/*
 * Checks createMyHistoryItemList, which flattens finished books plus the Books loaded for each
 * year into display rows. The order is a year header, then per month a MonthItem followed by its
 * BookItems, all newest first. A year whose books are still loading, or failed, gets only its
 * header. book varies only id, title and shareUrl. finished stamps noon on the given day, so dates
 * differ by day alone.
 */
package com.jalvolin.myhistory

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.FinishedBook
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class MyHistoryItemsTest {

    private fun book(id: Int) = Book(
        id = id, title = "Book $id", summary = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/$id", audiobookLength = null, ebookLengthInPages = null,
        editions = emptyList(), upcomingEditions = emptyList(), genres = emptyList(), series = null,
        contentTypeTags = emptyList(), relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(),
        ebookDurationSeconds = null,
    )

    private fun finished(id: Int, year: Int, month: Int, day: Int = 1) = FinishedBook(id, DateTime(year, month, day, 12, 0))

    @Test
    fun loadedYearListsMonthsAndBooksNewestFirstAndCountsBooksNotFound() {
        // Four books finished in 2023, but only ids 1 to 3 are loaded below, so id 4 (January) has
        // no Book.
        val finishedBooks = listOf(finished(1, 2023, 3), finished(2, 2023, 5, 2), finished(3, 2023, 5, 20), finished(4, 2023, 1))

        val items = createMyHistoryItemList(finishedBooks, mapOf(2023 to listOf(book(1), book(2), book(3))))

        // Trace: the header counts all 4 finished books, including the unloaded one. May comes
        // first, with day 20 (id 3) ahead of day 2 (id 2), then March. Id 4 gets no January month
        // or book row, only the trailing MissingBookItem(2023, 1).
        assertEquals(
            listOf<MyHistoryItem>(
                YearItem(2023, 4, false),
                MonthItem(2023, 5),
                BookItem(2023, MyHistoryBook(book(3), finishedBooks[2].finishedDate)),
                BookItem(2023, MyHistoryBook(book(2), finishedBooks[1].finishedDate)),
                MonthItem(2023, 3),
                BookItem(2023, MyHistoryBook(book(1), finishedBooks[0].finishedDate)),
                MissingBookItem(2023, 1),
            ),
            items,
        )
    }

    @Test
    fun yearsComeNewestFirstWithLoadingAndFailedYearsAsHeadersOnly() {
        val failed = finished(5, 2021, 6)
        val finishedBooks = listOf(failed, finished(6, 2022, 6), finished(7, 2024, 2))
        // Year 2022 has finished books but no map entry, as while it is still loading. Year 2021
        // holds a BookLoadError.
        val booksByYear = mapOf(
            2024 to listOf(book(7)),
            2021 to BookLoadError(2021, listOf(failed), RuntimeException("offline")),
        )

        val items = createMyHistoryItemList(finishedBooks, booksByYear)

        // Years run 2024, 2022, 2021. Year 2022 shows a header with count 0. Year 2021 shows its
        // error's book count with the flag set to true, and neither year lists months or books.
        assertEquals(
            listOf<MyHistoryItem>(
                YearItem(2024, 1, false),
                MonthItem(2024, 2),
                BookItem(2024, MyHistoryBook(book(7), finishedBooks[2].finishedDate)),
                YearItem(2022, 0, false),
                YearItem(2021, 1, true),
            ),
            items,
        )
    }
}
