/*
 * Reports whether any download file in a possibly null list has an error marked retryable.
 */
package com.jalvolin.downloadmanager

import androidx.arch.core.util.Function
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.isRetryable

internal class AnyRetryableErrorFunction : Function<List<DownloadFile>?, Boolean> {
    override fun apply(downloadFiles: List<DownloadFile>?): Boolean {
        // A null list, an empty list or only null errors give false.
        return downloadFiles?.any { it.error?.isRetryable == true } == true
    }
}
