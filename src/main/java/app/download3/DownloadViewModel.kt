package app.download3

import androidx.lifecycle.Z_2
import androidx.lifecycle.a0_2
import androidx.lifecycle.h
import androidx.lifecycle.q
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.y0_2
import app.coroutines.ItemListLoader
import app.download.DownloadManagerImpl
import app.download.util.progressPercentage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasEditionWithIsbn
import kotlinx.coroutines.launch

/**
 * ViewModel that observes the DownloadManagerImpl state and provides UI-ready data.
 */
class DownloadViewModel(
    downloadManager: DownloadManagerImpl,
    downloadCallbacks: ItemListLoader
) : y0_2() {

    /** Whether a download is in progress. */
    val isDownloading: Z_2<Boolean> = downloadManager.downloadStatuses.q { it.isNotEmpty() }

    /** Number of downloaded files. */
    val downloadedCount: Z_2<Int> = downloadManager.downloadedFiles.q { it.size }

    /** Progress in percent of the current download file. */
    val downloadProgress: Z_2<Double> = downloadManager.currentDownloadFile.q { it?.progressPercentage() ?: 0.0 }

    val downloadState: a0_2<Any?> = downloadManager.errorEvents

    /** The Book corresponding to the current download. */
    val currentBook: Z_2<Book?> = Z_2<Book?>().apply {
        // On every current-file change the held book is kept only while it has an edition with
        // that file's ISBN; a null file sets it to null, and a mismatch sets it to null until the
        // file's book is loaded.
        b(downloadManager.currentDownloadFile) { downloadFile ->
            value = downloadFile?.let { file ->
                value?.takeIf { book ->
                    // Match by ISBN: check any edition of the book
                    book.hasEditionWithIsbn(file.isbn)
                }
            }
            if (value == null && downloadFile != null) viewModelScope.launch(block = DownloadFileCoroutine(downloadCallbacks, downloadFile, this))
        }
    }

    /** Queue size for display. */
    val queueSize: Z_2<Int> = downloadManager.queuedFiles.q { it.size }

    /** Title of the book being downloaded. */
    val bookTitle: Z_2<String?> = Z_2<String?>().apply {
        // The title depends on both the book and the file, so a change to either re-checks the
        // ISBN match.
        b(currentBook) { updateBookTitle(downloadManager, this@DownloadViewModel, this) }
        b(downloadManager.currentDownloadFile) { updateBookTitle(downloadManager, this@DownloadViewModel, this) }
    }

    /** Combined state for the download bar. */
    val uiState: Z_2<DownloadBarViewState> = Z_2<DownloadBarViewState>().apply {
        // A change in any of the five sources rebuilds the whole state from the latest value of
        // each.
        b(isDownloading) { updateUiState(this@DownloadViewModel, this) }
        b(queueSize) { updateUiState(this@DownloadViewModel, this) }
        b(downloadedCount) { updateUiState(this@DownloadViewModel, this) }
        b(downloadProgress) { updateUiState(this@DownloadViewModel, this) }
        b(bookTitle) { updateUiState(this@DownloadViewModel, this) }
        // Seed state, so the bar starts idle with zero counts and no description.
        value = DownloadBarViewState(isDownloading = false, queueSize = 0, downloadedCount = 0, downloadProgress = 0.0, contentDescription = null)
    }.h()

    /** Sets the title only when the current book has an edition with the downloading file's ISBN. */
    private fun updateBookTitle(downloadManager: DownloadManagerImpl, viewModel: DownloadViewModel, mediator: Z_2<String?>) {
        // Reads the current value of both sources rather than the emitted one, so the result is
        // the same whichever source triggered it.
        val downloadFile = downloadManager.currentDownloadFile.value
        val book = viewModel.currentBook.value
        mediator.value = if (book != null && downloadFile != null && book.hasEditionWithIsbn(downloadFile.isbn)) {
            book.title
        } else null
    }

    /**
     * Sources with no value yet fall back to not downloading, zero counts and zero progress, while
     * the title may stay null.
     */
    private fun updateUiState(viewModel: DownloadViewModel, mediator: Z_2<DownloadBarViewState>) {
        mediator.value = DownloadBarViewState(
            viewModel.isDownloading.value == true,
            viewModel.queueSize.value ?: 0,
            viewModel.downloadedCount.value ?: 0,
            viewModel.downloadProgress.value ?: 0.0,
            viewModel.bookTitle.value
        )
    }
}
