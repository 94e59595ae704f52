/*
 * Gathers the ISBN of every stored download, asks the repository whether those books are
 * available, and hands the answer to the download manager so it can delete or remove downloads.
 */
package app.download

import app.dorrora.DownloadRepository

class DownloadIsbnCollector(
    private val store: DownloadRepository,
    private val callback: DownloadManagerImpl
) {
    suspend fun collectDownloadedIsbns() {
        val all = callback.downloadRepository.getAll()

        val isbns = all.map { it.isbn }
        val salesInfo = store.checkAvailability(isbns)

        callback.deleteOrRemoveDownloads(salesInfo)
    }
}
