/*
 * Keeps, in order, the download files whose state is Queued; a null input list yields an empty
 * list instead of null.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.extensions.state

internal class QueuedFilesFunction : Function<List<DownloadFile>?, List<DownloadFile>> {
    override fun apply(downloadFiles: List<DownloadFile>?): List<DownloadFile> {
        return downloadFiles?.filter { it.state == DownloadQueueState.Queued }.orEmpty()
    }
}
