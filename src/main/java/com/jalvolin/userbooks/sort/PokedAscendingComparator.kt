package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.SavedBook
import org.joda.time.DateTime

/** Sorts by the latest bookmark update, falling back to the date the book was saved. */
class PokedAscendingComparator(val userBooksInfo: Map<Int, Pair<Bookmark?, SavedBook?>>) :
    Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        // The key is the bookmark's latestUpdate, else the SavedBook date, else the epoch. Books
        // absent from userBooksInfo therefore sort ahead of every later-dated book.
        return compareValues(userBooksInfo[a.id]?.first?.latestUpdate
            ?: userBooksInfo[a.id]?.second?.date ?: DateTime(0L),
            userBooksInfo[b.id]?.first?.latestUpdate
                ?: userBooksInfo[b.id]?.second?.date ?: DateTime(0L))
    }
}
