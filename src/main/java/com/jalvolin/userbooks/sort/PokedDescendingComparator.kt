package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.SavedBook
import org.joda.time.DateTime

/** Sorts by the latest bookmark update, falling back to the date the book was saved. */
class PokedDescendingComparator(val userBooksInfo: Map<Int, Pair<Bookmark?, SavedBook?>>) :
    Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        // The key is the bookmark's latestUpdate, else the SavedBook date, else the epoch.
        // Comparing b before a puts the newest first, so books absent from userBooksInfo sort
        // last.
        return compareValues(userBooksInfo[b.id]?.first?.latestUpdate
            ?: userBooksInfo[b.id]?.second?.date ?: DateTime(0L),
            userBooksInfo[a.id]?.first?.latestUpdate
                ?: userBooksInfo[a.id]?.second?.date ?: DateTime(0L))

    }
}
