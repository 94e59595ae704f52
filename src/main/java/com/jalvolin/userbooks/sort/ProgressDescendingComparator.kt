/*
 * Orders books by bookmark progress from userBooksInfo, highest first through swapped arguments; a
 * book without an entry or bookmark ranks as 0.0.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.SavedBook

class ProgressDescendingComparator(val userBooksInfo: Map<Int, Pair<Bookmark?, SavedBook?>>) :
    Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        return compareValues(userBooksInfo[b.id]?.first?.progress ?: 0.0,
            userBooksInfo[a.id]?.first?.progress ?: 0.0)
    }
}
