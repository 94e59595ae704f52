/*
 * Sums the progress values of all download files and returns zero for a null or empty list.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile

internal class TotalProgressFunction : Function<List<DownloadFile>?, Long> {
    override fun apply(downloadFiles: List<DownloadFile>?): Long {
        return downloadFiles?.sumOf { it.progress } ?: 0L
    }
}
