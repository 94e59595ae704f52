/*
 * A DownloadState holding the retryable errors and the online flag.
 */
package app.briratra

import com.jalvolin.domainmodels.download.DownloadError

data class RetryableErrorWarning(val retryableErrors: List<DownloadError>, val isOnline: Boolean) : DownloadState()
