/*
 * Holds the state for the downloaded-books screen. A LiveData emits Loading, then passes the
 * download store's observed downloads to a collector that holds this view model. It also deletes
 * the chosen books through the download manager. The liveData builder runs only while observed and
 * stops 5000 ms after the last observer leaves.
 */
package app.download2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2
import androidx.lifecycle.liveData
import app.coroutines.ItemListLoader
import app.dispatch.FlowStateCollector
import app.dispatch3.InAppReviewSectionClickListener
import app.dispatch3.OwnedEditionsSync
import app.download.DownloadManagerImpl
import app.ui.compose.ListComparisonLambda
import app.ui2.UiHelpers
import com.jalvolin.domainmodels.state.LoadState
import dh.l0_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import sync.DownloadStore

class DownloadedBooksViewModel(
    val downloadManager: DownloadManagerImpl,
    val downloadCallbacks: ItemListLoader,
    val preferences: OwnedEditionsSync,
    val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    val batchUpdater = InAppReviewSectionClickListener(11)

    // Emits Loading first, then collects the downloads from the local store
    val loadStateLiveData = liveData(EmptyCoroutineContext, 5000L) {
        emit(LoadState.Loading)
        // The cast throws ClassCastException if the manager's local data source is not a
        // DownloadStore.
        l0_2.m(ListComparisonLambda(1), (downloadManager.localDataSource as DownloadStore).observeDownloads())
            .c(FlowStateCollector(9, this@DownloadedBooksViewModel, this))
    }
    public val downloadedBooks = a0_2<List<DownloadedBook>>()

    fun deleteDownloadedFiles(downloadedFiles: List<DownloadedBook>) {
        for (downloadedBook in downloadedFiles) {
            // Each book is removed through its own one-element ISBN list, so there is one manager
            // call per book.
            downloadManager.cancelOrRemoveDownloads2(UiHelpers.singletonListOf(downloadedBook.downloadFile.isbn))
        }
        // Runs once after all removals, including when the list is empty.
        batchUpdater.refresh()
    }
}
