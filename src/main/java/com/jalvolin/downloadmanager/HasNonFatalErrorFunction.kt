package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile

/**
 * True when at least one file has an error and every such error is fatal
 */
internal class HasNonFatalErrorFunction : Function<List<DownloadFile>, Boolean> {
    /**
     * An empty list, or one with no errors, gives false; one fatal plus one other error also gives
     * false.
     */
    override fun apply(downloadFiles: List<DownloadFile>): Boolean {
        val filesWithError = downloadFiles.filter { it.error != null }
        return filesWithError.isNotEmpty() && filesWithError.all { it.error == DownloadError.Fatal }
    }
}
