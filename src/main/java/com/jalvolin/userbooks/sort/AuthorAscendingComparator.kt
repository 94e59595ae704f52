/*
 * Orders books ascending by that lowercased surname key, using the default locale; books lacking
 * an author or name get an empty key and come first.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.authors
import java.util.Locale

/** Sorts by the last word of the first author's name. */
class AuthorAscendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        // For example, "Jane Doe" gives the key "doe".
        return compareValues(a.authors.firstOrNull()?.displayName?.split(" ")?.lastOrNull()
            ?.lowercase(Locale.getDefault()) ?: "",
            b.authors.firstOrNull()?.displayName?.split(" ")?.lastOrNull()?.lowercase(Locale.getDefault()) ?: "")
    }
}
