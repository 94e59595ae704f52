package com.jalvolin.myhistory

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.FinishedBook

/**
 * The rows of the history list, newest year first. A year not loaded yet has a book count of 0,
 * and a year whose books failed to load has the error flag and no rows under it. A loaded year
 * lists its months, newest first, each followed by its books; finished books that were not found
 * are counted in one row at the end of the year.
 */
internal fun createMyHistoryItemList(
    finishedBooks: List<FinishedBook>,
    booksByYear: Map<Int, Any>,
): List<MyHistoryItem> {
    val items = ArrayList<MyHistoryItem>()
    val finishedByYear = finishedBooks.sortedWith(ToSortedBooksListComparator()).groupBy { it.finishedDate.year }
    for ((year, yearFinished) in finishedByYear) {
        when (val loaded = booksByYear[year]) {
            null -> items.add(YearItem(year, 0, false))
            is BookLoadError -> items.add(YearItem(year, yearFinished.size, true))
            is List<*> -> {
                items.add(YearItem(year, yearFinished.size, false))
                val booksById = loaded.filterIsInstance<Book>().associateBy { it.id }
                val bookItems = yearFinished.mapNotNull { finished ->
                    booksById[finished.bookId]?.let { BookItem(year, MyHistoryBook(it, finished.finishedDate)) }
                }
                bookItems.groupBy { it.historyBook.finishedDate.monthOfYear }.forEach { (month, monthBooks) ->
                    items.add(MonthItem(year, month))
                    items.addAll(monthBooks)
                }
                val missing = yearFinished.size - bookItems.size
                if (missing > 0) {
                    items.add(MissingBookItem(year, missing))
                }
            }
        }
    }
    return items
}
