/*
 * Empties the stored download queue, then enqueues the download worker.
 */
package app.download

import sync.DownloadStore

private suspend fun DownloadManagerImpl.clearDownloads() {
    (localDataSource as DownloadStore).dao.clear()
    enqueueDownloadWorker()
}
