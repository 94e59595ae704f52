/*
 * Finds downloaded books whose ISBNs the disapproved-ISBN service flags, then cancels or removes
 * them through the download manager.
 */
package com.jalvolin.downloadmanager

import com.jalvolin.domain.manager.DisapprovedDownloadsManager
import com.jalvolin.domain.service.DisapprovedIsbnService

class DefaultDisapprovedDownloadsManager(
    val disapprovedIsbnService: DisapprovedIsbnService,
    val downloadManager: DownloadManager,
) : DisapprovedDownloadsManager {
    override suspend fun removeDisapprovedDownloads() {
        val isbns = downloadManager.downloadLocalDataSource.downloadFiles().map { it.isbn }
        // Only ISBNs of files already stored locally are sent for the check.
        val disapprovedIsbns = disapprovedIsbnService.getDisapprovedIsbns(isbns)
        downloadManager.cancelOrRemoveDownloadsAsync(disapprovedIsbns)
    }
}
