/*
 * Puts the highest average rating first through swapped arguments; unrated books count as 0.0.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book

class RatingDescendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        return compareValues(b.bookRating?.averageRating ?: 0.0f,
            a.bookRating?.averageRating ?: 0.0f)
    }
}
