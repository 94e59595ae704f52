package app.download2

import androidx.lifecycle.LiveDataScope
import timber.log.Timber
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.hasEditionWithIsbn
import com.jalvolin.domainmodels.state.LoadState

/**
 * Processes downloaded file data, finding matching books from the book list.
 * 
 * This class matches downloaded files with their corresponding book metadata
 * and emits the result to the provided scope.
 * 
 * @param downloadFiles The list of downloaded files
 * @param sortedDownloadedBooks The scope to emit the list of downloaded books to
 * @param booksAndEditions The list of books with their editions for matching with downloaded files
 */
class SortDownloadedBooks(
  private val downloadFiles: List<DownloadFile>,
  private val sortedDownloadedBooks: LiveDataScope<LoadState<List<DownloadedBook>>>,
  private val booksAndEditions: List<Book>
) {

  /**
   * Matches the downloaded files with books and emits the result.
   * 
   * This method matches download files with book metadata based on ISBN, creates DownloadedBook
   * objects and emits the result to the scope.
   */
    suspend fun sort() {
    // Find matching Book objects for each DownloadFile and create DownloadedBook objects
    val downloadedBooks: List<DownloadedBook> =
      downloadFiles.mapNotNull { download ->
        val isbn = download.isbn
        // Find the first book that has an edition with matching ISBN
        booksAndEditions.firstOrNull { book -> book.hasEditionWithIsbn(isbn) }
          ?.let { book ->
            DownloadedBook(
              downloadFile = download,
              book = book
            )
          }
      }.toList()

        // Sanity check: log an error if the number of downloads doesn't match the number of downloaded books
        if (downloadedBooks.size != downloadFiles.size) {
          // mapNotNull drops files whose ISBN matches no book's edition, so the list can be
          // shorter. For example, 5 files with 4 matches logs 4 against 5, yet Success is still
          // emitted with those 4 books. When several books share an ISBN, the first one in
          // booksAndEditions is used.
          Timber.e(
            IllegalStateException("sortedDownloadedBooks = ${downloadedBooks.size} do not match downloadFiles = ${downloadFiles.size}"),
            "Download/Book inconsistency"
          )
        }

    // Emit the downloaded books to the provided scope
    sortedDownloadedBooks.emit(LoadState.Success(downloadedBooks))
  }
}
