/*
 * Requeues a book when its stored download record exists but is not yet in Downloaded state.
 */
package com.jalvolin.downloadmanager

import com.jalvolin.downloadmanager.extensions.state
import timber.log.Timber

internal suspend fun requeueIfReaderClosed(
    manager: DownloadManager,
    isbn: String
) {
    val downloadedFile = manager.downloadLocalDataSource.findByIsbn(isbn)

    // A null record also makes this true, so the null check below is still needed.
    val stateIsNotDone = downloadedFile?.state != DownloadQueueState.Downloaded
    if (downloadedFile != null && stateIsNotDone) {
        Timber.w("Adding $isbn to download queue again (reader was closed during download)")
        manager.queueDownloads(listOf(DownloadManager.IsbnFileType(downloadedFile.isbn, downloadedFile.type)))
    }
}
