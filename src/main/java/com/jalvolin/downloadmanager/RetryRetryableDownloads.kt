/*
 * Resets retryable downloads before starting the worker, so the worker sees them already reset.
 */
package com.jalvolin.downloadmanager

internal suspend fun DownloadManager.retryRetryableDownloads() {
  downloadLocalDataSource.resetRetryableDownloads()
  startDownloadWorker()
}
