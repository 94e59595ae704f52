/*
 * Orders books by average rating, lowest first; a missing rating counts as 0.0.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book

class RatingAscendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        return compareValues(a.bookRating?.averageRating ?: 0.0f,
            b.bookRating?.averageRating ?: 0.0f)
    }
}
