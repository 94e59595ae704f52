/*
 * Sorts books by the date DatabaseClient.getLatest picks from each book's saved date and latest
 * reading update, in either direction.
 */
package com.jalvolin.android.common.comparator

import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel

class PokedComparator(isDescending: Boolean) : BookComparator(isDescending) {
    override fun getId(): Int {
        return if (isDescending) 16 else 17
    }

    override fun compare(book1: BookModel, book2: BookModel): Int {
        var result = 0
        if (book1 != book2) {
            val reading1 = DatabaseClient.getLatest(book1.savedDate, book1.reading?.latestUpdate)
            val reading2 = DatabaseClient.getLatest(book2.savedDate, book2.reading?.latestUpdate)

            // Equal books, or two without a date, compare as 0. A missing date returns 1 or -1, so
            // that book sorts last in both directions. Descending order swaps the operands.
            result = if (reading1 == null && reading2 == null) result else if (reading1 == null) 1 else if (reading2 == null) -1 else if (isDescending) reading2.compareTo(reading1) else reading1.compareTo(reading2)
        }
        return result
    }

    override fun getDisplayNameResource(): Int {
        return R.string.sort_option_poked_desc
    }
}
