/*
 * Drops each edition flagged willBeTakenDown unless the user has progress in that format or has
 * downloaded a file with that format's ISBN; editions not flagged always stay. The bookmark is
 * read through BookmarkDao and the download ISBNs through DownloadLocalDataSource, and only when
 * at least one edition is flagged. The result is null when no edition survives. Otherwise it is a
 * copy of the book whose length fields are cleared for any format left with no edition.
 */
package com.jalvolin.userbooks.book

import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.willBeTakenDown
import com.jalvolin.userbooks.db.BookmarkDao

/**
 * This class will remove all editions that will be take down soon and that the user doesn't have
 * downloaded and doesn't have istened/read enough of.
 */
class UserRelationBookSanitizer(
    private val bookmarkDao: BookmarkDao,
    private val downloadLocalDataSource: DownloadLocalDataSource,
) : BookSanitizer {
    override suspend fun sanitize(book: Book): Book? {
        // A book with no flagged edition is returned as it is, and both lookups are skipped.
        return if (book.editions.any { it.willBeTakenDown }) {
            val bookmark = bookmarkDao.getBookmark(book.id)
            val downloads = downloadLocalDataSource.downloadFiles().map { it.isbn }

            // An audiobook counts only for a position above zero, so 0 or a missing position gives
            // false; an ebook counts for any non-null position, even an empty one.
            val listenedOrReadEnough =
                mapOf(
                        Book.Edition.Format.AudioBook to
                            ((bookmark?.audioBookPosition ?: 0) > 0),
                        Book.Edition.Format.Ebook to (bookmark?.ebookPosition != null),
                    )
                    .toMutableMap() as MutableMap<Book.Edition.Format, Boolean>
            // A download also qualifies; for example, with no bookmark but audioBookIsbn among the
            // downloads, AudioBook becomes true.
            listenedOrReadEnough[Book.Edition.Format.AudioBook] =
                listenedOrReadEnough.getOrDefault(Book.Edition.Format.AudioBook, false) ||
                    book.audioBookIsbn in downloads
            listenedOrReadEnough[Book.Edition.Format.Ebook] =
                listenedOrReadEnough.getOrDefault(Book.Edition.Format.Ebook, false) ||
                    book.eBookIsbn in downloads

            val sanitizedBookEditions =
                book.editions.filter {
                    // Formats other than AudioBook and Ebook get false from getOrDefault, so their
                    // flagged editions are always removed.
                    !it.willBeTakenDown || (listenedOrReadEnough.getOrDefault(it.format, false))
                }

            // Null tells the caller that nothing of the book remains for this user.
            if (sanitizedBookEditions.isEmpty()) {
                null
            } else {
                // Lengths are only kept for the formats that still have an edition left
                val ebooksLeft =
                    sanitizedBookEditions.firstOrNull {
                        it.format == Book.Edition.Format.Ebook
                    } != null
                val audiobooksLeft =
                    sanitizedBookEditions.firstOrNull {
                        it.format == Book.Edition.Format.AudioBook
                    } != null

                book.copy(
                    audiobookLength = if (audiobooksLeft) book.audiobookLength else null,
                    ebookLengthInPages = if (ebooksLeft) book.ebookLengthInPages else null,
                    editions = sanitizedBookEditions,
                )
            }
        } else {
            book
        }
    }
}
