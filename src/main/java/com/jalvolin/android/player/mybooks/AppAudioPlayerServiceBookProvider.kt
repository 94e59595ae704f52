/*
 * Supplies the audio player service with books from three sources: the user's bookmarks, the
 * download manager's stored files and the user's audiobook list. Each fetch is an independent
 * suspend call, and the class holds no state beyond its injected collaborators.
 */
package com.jalvolin.android.player.mybooks

import com.jalvolin.audioplayer.browse.AudioPlayerServiceBookProvider
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.repository.MyBooksRepository
import kotlinx.coroutines.flow.firstOrNull

class AppAudioPlayerServiceBookProvider(
    private val myBooksRepository: MyBooksRepository,
    private val downloadManager: DownloadManager,
    private val downloadCallbacks: DownloadCallbacks,
    private val bookStorageRepository: BookStorageRepository,
) : AudioPlayerServiceBookProvider {
    override suspend fun fetchBookForContinuePlaying(): Book? {
        // Takes the first bookmark emission and picks the most recently updated bookmark. It loads
        // that book only if the bookmark's latest format was audiobook, and returns null
        // otherwise, including when there are no bookmarks.
        return myBooksRepository.myBookmarksFlow.firstOrNull()
            ?.maxByOrNull { it.latestUpdate }
            ?.takeIf { it.latestFormat == Book.Edition.Format.AudioBook }
            ?.bookId
            ?.let { bookStorageRepository.loadBook(it) }
    }

    override suspend fun fetchDownloadedAudioBooks(): List<Book> {
        // Keeps only audiobook downloads and collects their ISBNs. It asks the download callbacks
        // for the matching books and orders them by title.
        return downloadManager.downloadedFiles()
            .filter { it.type == FileType.AudioBook }
            .map { it.isbn }
            .let { downloadCallbacks.getBooks(it).sortedBy { book -> book.title } }
    }

    override suspend fun fetchMyAudioBooks(): List<Book> {
        return myBooksRepository.myAudioBooks()
    }
}
