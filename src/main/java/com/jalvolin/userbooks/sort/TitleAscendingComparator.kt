/*
 * Orders books A to Z by title, ignoring case through default-locale lowercasing.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import java.util.Locale

class TitleAscendingComparator : Comparator<Book> {
    override fun compare(a: Book, b: Book): Int {
        return compareValues(a.title.lowercase(Locale.getDefault()), b.title.lowercase(Locale.getDefault()))
    }
}
