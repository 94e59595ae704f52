/*
 * Keeps, in order, the download files whose state is Downloaded; a null input list gives an empty
 * list.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.extensions.state

internal class DownloadedFilesFunction : Function<List<DownloadFile>?, List<DownloadFile>> {
    override fun apply(downloadFiles: List<DownloadFile>?): List<DownloadFile> {
        return downloadFiles?.filter { it.state == DownloadQueueState.Downloaded }.orEmpty()
    }
}
