/*
 * Wraps the queuedOrDownloadingFiles list extension as a function object and turns a null input
 * list into an empty result list.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.extensions.queuedOrDownloadingFiles

internal class QueuedOrDownloadingFilesFunction :
    Function<List<DownloadFile>?, List<DownloadFile>> {
    override fun apply(downloadFiles: List<DownloadFile>?): List<DownloadFile> {
        return downloadFiles?.queuedOrDownloadingFiles().orEmpty()
    }
}
