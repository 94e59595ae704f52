/*
 * Carries a prepared book, its file and an annotate flag as one PrepareBookResult, with value
 * equality over all three fields.
 */
package com.jalvolin.android.quanenex

import com.jalvolin.domainmodels.Book
import java.io.File

class PrepareBookSuccess(
    val book: Book,
    val bookFile: File,
    val shouldAnnotateEbook: Boolean
) : PrepareBookResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrepareBookSuccess) return false
        if (book != other.book) return false
        if (bookFile != other.bookFile) return false
        if (shouldAnnotateEbook != other.shouldAnnotateEbook) return false
        return true
    }

    override fun hashCode(): Int {
        var result = book.hashCode()
        result = 31 * result + bookFile.hashCode()
        // The flag adds 1 or 0 to the hash. For example, book hash 7, file hash 3 and true give
        // (7*31+3)*31+1 = 6821.
        result = 31 * result + if (shouldAnnotateEbook) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PrepareBookSuccess(book=$book, " +
            "bookFile=$bookFile, " +
            "shouldAnnotateEbook=$shouldAnnotateEbook)"
    }
}
