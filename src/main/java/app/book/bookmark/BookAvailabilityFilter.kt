/*
 * Sanitizes a book against editions marked to be taken down, using bookmarks, downloads and the
 * owned-editions sync. process returns the book unchanged when nothing is marked, and null when no
 * current or upcoming edition survives. Otherwise it returns a copy with trimmed edition lists,
 * and clears the length of any format that has no surviving current edition.
 */
package app.book.bookmark

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import app.bookmark.BookmarkLocalDataSource
import app.dispatch3.OwnedEditionsSync
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource

public class BookAvailabilityFilter(
    private val bookmarkLocalDataSource: BookmarkLocalDataSource,
    private val downloadLocalDataSource: DownloadLocalDataSource,
    private val entitlementSource: OwnedEditionsSync,
) : BookSanitizer<Book> {

    override suspend fun process(input: Book): Book? {
        val editions = input.editions + input.upcomingEditions

        // Returning here skips every data source lookup below.
        if (editions.all { !it.willBeTakenDown }) {
            return input
        }

        val bookmark = bookmarkLocalDataSource.getBookmark(input.id)

        val isbns = downloadLocalDataSource.getDownloadFiles().map(DownloadFile::isbn)

        val isEBookEntitled = bookmark?.ebookPosition != null
        // Any stored ebook position counts as progress, but an audiobook position counts only
        // above zero; a missing bookmark counts as neither.
        val isAudioBookEntitled = bookmark?.audioBookPosition?.let { it > 0 } ?: false

        val eBookIsbn = input.eBookIsbn
        val audioBookIsbn = input.audioBookIsbn

        val isEBookDownloaded = eBookIsbn in isbns
        val isAudioBookDownloaded = audioBookIsbn in isbns

        val audioBook =
            if (audioBookIsbn != null) entitlementSource.existsInDatabase(audioBookIsbn) else false

        val eBook =
            if (eBookIsbn != null) entitlementSource.existsInDatabase(eBookIsbn) else false

        // Editions being taken down are kept only while the user has progress, a download or ownership of them.
        val filteredEditions =
            input.editions.filter {
                !it.willBeTakenDown ||
                    when (it.format) {
                        Book.Edition.Format.Ebook -> isEBookEntitled || isEBookDownloaded || eBook
                        Book.Edition.Format.AudioBook -> isAudioBookEntitled || isAudioBookDownloaded || audioBook
                    }
            }

        // Upcoming editions being taken down are dropped whatever the progress, downloads or
        // ownership.
        val filteredUpcomingEditions = input.upcomingEditions.filter { !it.willBeTakenDown }

        val allEditions = filteredEditions + filteredUpcomingEditions

        // For example, a lone ebook edition being taken down, with no position, download or
        // ownership and no upcoming editions, leaves nothing to keep.
        if (allEditions.isEmpty()) {
            return null
        }

        return input.copy(
            ebookLengthInPages =
                if (filteredEditions.any { it.format == Book.Edition.Format.Ebook }) {
                    input.ebookLengthInPages
                } else {
                    null
                },
            audiobookLength =
                if (filteredEditions.any { it.format == Book.Edition.Format.AudioBook }) {
                    input.audiobookLength
                } else {
                    null
                },
            editions = filteredEditions,
            upcomingEditions = filteredUpcomingEditions,
        )
    }
}
