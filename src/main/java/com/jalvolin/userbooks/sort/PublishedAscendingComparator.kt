/*
 * Orders books by publish date, oldest first; a null date becomes the epoch, so it sorts earliest.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

class PublishedAscendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        return compareValues(a.jalvolinPublishDate ?: DateTime(0L),
            b.jalvolinPublishDate ?: DateTime(0L))
    }
}
