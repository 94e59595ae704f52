/*
 * Keeps, in order, the download files whose state is Downloading; a null input list gives an empty
 * list rather than null.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.extensions.state

internal class DownloadingFilesFunction : Function<List<DownloadFile>?, List<DownloadFile>> {
    override fun apply(downloadFiles: List<DownloadFile>?): List<DownloadFile> {
        return downloadFiles?.filter { it.state == DownloadQueueState.Downloading }.orEmpty()
    }
}
