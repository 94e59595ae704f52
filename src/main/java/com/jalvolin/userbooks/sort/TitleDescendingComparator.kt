/*
 * Orders books Z to A by default-locale lowercased title, swapping the arguments to reverse.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import java.util.Locale

class TitleDescendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        return compareValues(b.title.lowercase(Locale.getDefault()), a.title.lowercase(Locale.getDefault()))
    }
}
