/*
 * Turns a click on an edition button into a download request to the dialog. The kind selects the
 * edition: 1 is the ebook, 0 the audiobook, any other value the compound button for both. A
 * missing book opens the no-connection dialog. A missing per-edition download state makes the
 * ebook or audiobook click do nothing.
 */
package app.download.editions

import app.analytics.DownloadItemState
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.downloadmanager.ui.downloadeditionsdialog.DownloadEditionsDialog
import timber.log.Timber

class EditionButtonClickHandler(val dialog: DownloadEditionsDialog, private val kind: Int) :
    (DownloadEditionsViewState) -> Unit {

    override fun invoke(viewState: DownloadEditionsViewState) {
        when (kind) {
            1 -> {

        val downloadState = viewState.ebookDownloadState

        val book = viewState.book
        if (book == null) {
            dialog.showNoConnectionDialog()
            return
        }
        if (downloadState == null) {
            return
        }
        // The components of the ebook download state fill the arguments after the empty audio
        // slot.
        dialog.handleDownloadClick(book, null, downloadState.component1(), downloadState.component2(), DownloadItemState.Ebook)
    
            }
            0 -> {

        val downloadState = viewState.audiobookDownloadState
        Timber.i("User clicked audio download button: $downloadState")

        val book = viewState.book
        if (book == null) {
            dialog.showNoConnectionDialog()
            return
        }
        if (downloadState == null) {
            return
        }
        // Mirrors the ebook branch with the audio components first and no ebook argument.
        dialog.handleDownloadClick(book, downloadState.component1(), null, downloadState.component2(), DownloadItemState.Audiobook)
    
            }
            else -> {

        val isAllDownloaded = viewState.allDownloaded
        Timber.i("User clicked compound download button. Both downloaded: $isAllDownloaded")

        val book = viewState.book
        if (book == null) {
            dialog.showNoConnectionDialog()
        } else {
            // The compound button reports only two states. Example: allDownloaded false is sent as
            // NotDownloaded even when one edition is already downloaded.
            dialog.handleDownloadClick(
                book,
                viewState.audiobookIsbn,
                viewState.ebookIsbn,
                if (isAllDownloaded) DownloadState.Downloaded else DownloadState.NotDownloaded,
                DownloadItemState.Both,
            )
        }
    
            }
        }
    }
}
