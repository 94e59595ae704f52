/*
 * Pairs a download file with the book it belongs to, so that downloads can be sorted by book title
 * and then by download type. Equality and hashing use both the file and the book.
 */
package app.download2

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile

class DownloadedBook(
    val downloadFile: DownloadFile,
    val book: Book
) : Comparable<DownloadedBook> {

    override fun compareTo(other: DownloadedBook): Int {
        val titleComparison = book.title.compareTo(other.book.title)
        return if (titleComparison == 0) {
            // On equal titles the ordinals are subtracted in reverse, so the higher type ordinal
            // sorts first: this 0 against other 2 gives 2 - 0 = 2, placing this after other.
            other.downloadFile.type.ordinal - downloadFile.type.ordinal
        } else {
            titleComparison
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadedBook) return false
        return downloadFile == other.downloadFile && book == other.book
    }

    override fun hashCode(): Int {
        return 31 * downloadFile.hashCode() + book.hashCode()
    }

    override fun toString(): String {
        return "DownloadedBook(downloadFile=$downloadFile, book=$book)"
    }
}
