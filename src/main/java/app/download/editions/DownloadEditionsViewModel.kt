/*
 * Decides what one download-button press does for a book's editions. Logged-out users get either
 * an ownership error or the login sheet, depending on whether an ownable edition was requested.
 * Logged-in users either queue downloads for the given ISBNs and add the book to their library, or
 * remove those ISBNs, depending on the current download state. The injected navigation and
 * action-handler interfaces are cast to their concrete classes to reach the data source, download
 * manager and user books repository.
 */
package app.download.editions

import actions.BookActionHandlerImpl
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.alerts.AlertDialogHandler
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.book.repository.BookService
import app.dispatch3.OwnedEditionsSync
import app.download.DownloadManagerImpl
import app.download.DownloadsNavigation
import app.download.IsbnFileType
import app.network2.NetworkStatusMonitor
import app.screens.LoginSheetLauncher
import app.session.SessionPrefs
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domainmodels.isAudioBookOwnable
import com.jalvolin.domainmodels.isEbookOwnable
import download.BookActionHandler
import javax.inject.Inject
import navigation.DownloadsNavigationImpl
import userbooks.UserBooksRepository
import timber.log.Timber

class DownloadEditionsViewModel
@Inject
constructor(
    private val loginStorage: SessionPrefs,
    val bookRepository: BookService,
    private val bookActionHandler: BookActionHandler,
    private val downloadManager: DownloadManagerImpl,
    val downloadInfoRepository: ResourceRequestHandler,
    private val networkChangeDetector: NetworkStatusMonitor,
    private val downloadsNavigation: DownloadsNavigation,
    private val downloadTracker: OwnedEditionsSync,
) : ViewModel() {

        // Precondition: when logged in, at least one ISBN must be non-null. The ISBN check runs
        // only after the login check, so a logged-out call with both ISBNs null shows the login
        // sheet instead of throwing.
        fun onDownloadButtonClicked(
        activity: FragmentActivity,
        alertDialogViewModel: JalvoLinAlertDialogViewModel,
        book: Book,
        audiobookIsbn: String?,
        ebookIsbn: String?,
        downloadState: DownloadState,
    ) {
        val isLoggedIn = loginStorage.isLoggedIn()
        Timber.w(
            "onDownloadButtonClicked(book = ${book.id}" +
                ", audioIsbn = $audiobookIsbn" +
                ", ebookIsbn = $ebookIsbn" +
                ", downloadState = $downloadState)" +
                ", isLoggedIn = $isLoggedIn"
        )
        val downloadsNavigation = downloadsNavigation
        // Example: audiobookIsbn "A" with an audiobook-ownable book gives true, which leads to the
        // ownership error. Both ISBNs null, or only non-ownable editions, gives false, which leads
        // to the login sheet.
        val bookInLibraryRequired =
            (audiobookIsbn != null && book.isAudioBookOwnable) ||
                (ebookIsbn != null && book.isEbookOwnable)
        if (!isLoggedIn) {
            if (bookInLibraryRequired) {
                // Needs downloadsNavigation to be a DownloadsNavigationImpl; any other
                // implementation makes this cast throw ClassCastException.
                AlertDialogHandler(
                    activity,
                    (downloadsNavigation as DownloadsNavigationImpl).dataSource,
                    alertDialogViewModel,
                ).showError(
                    JalvoLinDomainException(
                        JalvoLinErrorReason.EditionOwnershipRequired,
                    ),
                )
            } else {
                LoginSheetLauncher.showLoginSheet(activity, false)
            }
            // Returning here keeps logged-out users from reaching any download or removal.
            return
        }

        // Same cast requirement: the handler must be a BookActionHandlerImpl to expose its
        // download manager and user books repository.
        val handler = bookActionHandler as BookActionHandlerImpl
        Timber.d(
            "handleEditionsDownloadAction, book = ${book.id}" +
                ", audioIsbn = $audiobookIsbn" +
                ", ebookIsbn = $ebookIsbn" +
                ", downloadState = $downloadState"
        )
        if (audiobookIsbn == null && ebookIsbn == null) {
            throw IllegalArgumentException("No edition ISBN was provided")
        }
        // Start downloads for the requested editions, or remove them when already downloading or downloaded
        when (downloadState) {
            DownloadState.NotDownloaded -> {
                // Builds typed requests in audio-then-ebook order. Example: audio "A", ebook null
                // gives one entry, IsbnFileType("A", AudioBook).
                handler.downloadManager.download(
                    listOfNotNull(
                        audiobookIsbn?.let { IsbnFileType(it, FileType.AudioBook) },
                        ebookIsbn?.let { IsbnFileType(it, FileType.EBook) },
                    ),
                )
                (handler.userBooksRepository as UserBooksRepository).addBook(book)
            }

            is DownloadState.Downloading, DownloadState.Downloaded -> {
                // Removal takes the bare ISBN strings without file types; both Downloading and
                // Downloaded remove.
                handler.downloadManager.remove(listOfNotNull(audiobookIsbn, ebookIsbn))
            }
        }
    }
}
