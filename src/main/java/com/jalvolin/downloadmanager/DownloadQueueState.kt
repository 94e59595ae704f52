/*
 * Models a download's queue stage as queued, downloading or downloaded, or an error carrying its
 * DownloadError.
 */
package com.jalvolin.downloadmanager

import com.jalvolin.domainmodels.download.DownloadError

sealed class DownloadQueueState {
  object Queued : DownloadQueueState()
  object Downloading : DownloadQueueState()
  object Downloaded : DownloadQueueState()
  data class Error(val downloadError: DownloadError) : DownloadQueueState()
}
