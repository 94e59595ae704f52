/*
 * Stores each requested ISBN and file type as a queued download whose path is in the downloads
 * directory, tells the bookmark manager, then starts the worker.
 */
package app.download

import com.jalvolin.domainmodels.download.DownloadFile
import sync.DownloadStore
import java.io.File
import mappers.toEntity
import storage.downloadFileName
import storage.downloadsDirectory

private suspend fun DownloadManagerImpl.enqueueDownloads(isbns: List<IsbnFileType>) {
    // Sorting compares file type ordinals only, so rows are inserted grouped by file type.
    isbns
            .sorted()
            .forEach { (isbn, fileType) ->
                val downloadFile = DownloadFile(
                        isbn,
                        File(appContext.downloadsDirectory, downloadFileName(isbn, fileType)).absolutePath,
                        fileType
                )
                (localDataSource as DownloadStore).dao.insert(downloadFile.toEntity())
                userBookmarkManager.onDownloadQueued(isbn)
            }

    enqueueDownloadWorker()
    clearErrorNotificationIfResolved()
}
