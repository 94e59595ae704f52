/*
 * Orders history items newest first by finished date by swapping the arguments; both items are
 * cast to BookItem, so any other item kind throws.
 */
package com.jalvolin.myhistory

import kotlin.comparisons.compareValues

internal class CreateMyHistoryItemListComparator : Comparator<MyHistoryItem> {

    override fun compare(itemLeft: MyHistoryItem, itemRight: MyHistoryItem): Int {
        return compareValues(
            (itemRight as BookItem).historyBook.finishedDate,
            (itemLeft as BookItem).historyBook.finishedDate,
        )
    }
}
