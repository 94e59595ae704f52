package app.download2

import app.book.card.BookCardBadges
import app.book.card.BookCardDecorationData
import app.book.card.BookCardDownloadState
import app.book.card.BookCardOwnedEditions
import app.book.card.ShowDownloadError
import app.book.card.ShowFileSize
import app.book.card.ShowProgressSize
import app.download.DownloadErrorState
import app.download.NoopRectOne
import app.download.NoopRectThree
import app.download.NoopRectTwo
import app.download.util.DownloadFiles
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Edition
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.download.isRetryable
import com.jalvolin.domainmodels.toOwnedEditions

/**
 * Maps download state data to UI state for book cards in the download activity.
 * 
 * This class transforms download file data and book metadata into
 * the UI state for displaying book items in the download list.
 */
class DownloadItemStateMapper(
  private val viewModel: DownloadedBooksViewModel, 
  private val book: Book,
) {

  /**
   * Maps download file data to UI decoration state.
   * 
   * This method takes a download file and a list used for the book's owned editions, and converts them
   * into a [BookCardDecorationData] object that contains the UI state needed to display
   * the book card in the download list.
   * 
   * @param file The download file containing download progress and state information
   * @param ownedEditionList The list passed on to the book's owned editions
   * @return A BookCardDecorationData object with all UI state for the book card
   */
  suspend operator fun invoke(
    file: DownloadFile,
    ownedEditionList: List<Edition>
  ): BookCardDecorationData {
    // Calculate the download progress percentage
    val progressPercent = DownloadFiles.getProgressPercent(file).toInt()
    
    // Determine if the book is fully downloaded based on its type
    val isAudioBookDownloaded = file.type == FileType.AudioBook && DownloadFiles.getDownloadStatus(file) == NoopRectOne
    // These flags are never both true, because file.type holds a single value. Each one also
    // requires the status NoopRectOne.
    val isEBookDownloaded = file.type == FileType.EBook && DownloadFiles.getDownloadStatus(file) == NoopRectOne

    // Create the appropriate download state based on the current download status
    val downloadState = when (DownloadFiles.getDownloadStatus(file)) {
      // Each status picks its own label, progress and size display. progressPercent is truncated
      // by toInt, so 99.9 shows as 99. NoopRectThree shows only its label.
      NoopRectThree -> {
        BookCardDownloadState(
          isAudioBookDownloaded = isAudioBookDownloaded,
          isEbookDownloaded = isEBookDownloaded,
          downloadStateLabel = 2131952044,
        )
      }

      // NoopRectTwo and the error state show bytes so far against the total size. NoopRectOne
      // shows only the full file size and sets no label.
      NoopRectTwo -> {
        BookCardDownloadState(
          isAudioBookDownloaded = isAudioBookDownloaded,
          isEbookDownloaded = isEBookDownloaded,
          progressPercent = progressPercent,
          downloadStateLabel = 2131952198,
          showDownloadSize = ShowProgressSize(
            downloadSize = file.progress,
            downloadTotalSize = file.fileSize
          ),
        )
      }

      NoopRectOne -> {
        BookCardDownloadState(
          isAudioBookDownloaded = isAudioBookDownloaded,
          isEbookDownloaded = isEBookDownloaded,
          progressPercent = progressPercent,
          showDownloadSize = ShowFileSize(
            fileSize = file.fileSize
          ),
        )
      }

      // Download failed with an error
      is DownloadErrorState -> {
        // Retry is offered only when an error is present and retryable. A null error still shows
        // the error state, but without retry.
        val error = file.error
        BookCardDownloadState(
          isAudioBookDownloaded = isAudioBookDownloaded,
          isEbookDownloaded = isEBookDownloaded,
          progressPercent = progressPercent,
          downloadStateLabel = 2131952054,
          showDownloadSize = ShowProgressSize(
            downloadSize = file.progress,
            downloadTotalSize = file.fileSize,
          ),
          showDownloadError = ShowDownloadError(
            error != null && error.isRetryable,
          ),
        )
      }
    }

        // Only the download state and owned editions are filled. The other decorations stay null,
        // and all badge slots are null.
        return BookCardDecorationData(
          downloadState,
          null,
          null,
          null,
          null,
          null,
          BookCardBadges(null, null, null),
          null,
          BookCardOwnedEditions(book.toOwnedEditions(ownedEditionList))
        )
  }
}
