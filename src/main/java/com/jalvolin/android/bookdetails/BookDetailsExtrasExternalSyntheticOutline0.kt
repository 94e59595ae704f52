/*
 * Appends a Book and then one character to the given builder, and returns the builder's full text.
 */
package com.jalvolin.android.bookdetails

import com.jalvolin.domainmodels.Book

object `BookDetailsExtras$$ExternalSyntheticOutline0` {
    @JvmStatic
    fun m(builder: StringBuilder, book: Book?, c: Char): String {
        // The builder is changed in place, so earlier contents stay in front.
        builder.append(book)
        builder.append(c)
        return builder.toString()
    }
}
