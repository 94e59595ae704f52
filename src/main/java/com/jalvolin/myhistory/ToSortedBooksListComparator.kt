/*
 * Sorts FinishedBook values newest first by finish time in milliseconds; because it is typed on
 * Any, any other element throws on the cast.
 */
package com.jalvolin.myhistory

import com.jalvolin.userbooks.db.FinishedBook
import kotlin.comparisons.compareValues

internal class ToSortedBooksListComparator : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        return compareValues(
            (b as FinishedBook).finishedDate.millis,
            (a as FinishedBook).finishedDate.millis,
        )
    }
}
