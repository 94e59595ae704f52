/*
 * Keeps, in order, the download files with any non-null error; a null input gives an empty list.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile

internal class FilesWithErrorFunction : Function<List<DownloadFile>?, List<DownloadFile>> {
    override fun apply(downloadFiles: List<DownloadFile>?): List<DownloadFile> {
        return downloadFiles?.filter { it.error != null }.orEmpty()
    }
}
