/*
 * Requeues the stored download for an ISBN, with its stored file type, unless its status is
 * NoopRectOne.
 */
package app.download

import app.download.util.getDownloadStatus
import sync.DownloadStore
import timber.log.Timber

private suspend fun DownloadManagerImpl.reenqueueDownload(isbn: String) {
    val downloadFileBook = (localDataSource as DownloadStore).getDownloadFile(isbn)
    // An ISBN with no stored row is ignored.
    if (downloadFileBook != null && downloadFileBook.getDownloadStatus() != NoopRectOne) {
        Timber.d("Adding $isbn to download queue again (reader was closed during download)")
        queueDownloads(listOf(IsbnFileType(downloadFileBook.isbn, downloadFileBook.type)))
    }
}
