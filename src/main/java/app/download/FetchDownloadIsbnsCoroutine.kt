/*
 * Collects the ISBNs of downloads still in progress and passes them to cancelOrRemoveDownloads.
 */
package app.download

import app.download.util.filterFilesInProgress
import com.jalvolin.domainmodels.download.DownloadFile
import sync.DownloadStore

private suspend fun DownloadManagerImpl.fetchDownloadIsbns() {
    val fileInProgressIsbns = (localDataSource as DownloadStore).getAllDownloadFiles().filterFilesInProgress().map(DownloadFile::isbn)
    cancelOrRemoveDownloads(fileInProgressIsbns)
}
