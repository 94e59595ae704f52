/*
 * Reverses the author order by swapping the arguments, so books lacking an author or name, keyed
 * empty, come last.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.authors
import java.util.Locale

/** Sorts by the last word of the first author's name. */
class AuthorDescendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        // The key is lowercased with the default locale; "Jane Doe" becomes "doe".
        return compareValues(b.authors.firstOrNull()?.displayName?.split(" ")?.lastOrNull()
            ?.lowercase(Locale.getDefault()) ?: "",
            a.authors.firstOrNull()?.displayName?.split(" ")?.lastOrNull()?.lowercase(Locale.getDefault()) ?: "")
    }
}
