/*
 * Puts the newest publish date first through swapped arguments; null dates become the epoch and
 * sink to the end.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

class PublishedDescendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        return compareValues(b.jalvolinPublishDate ?: DateTime(0L),
            a.jalvolinPublishDate ?: DateTime(0L))
    }
}
