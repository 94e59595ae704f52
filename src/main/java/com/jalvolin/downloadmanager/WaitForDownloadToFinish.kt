/*
 * Reports whether a possibly null file is mid-download from its derived state; null gives false.
 */
package com.jalvolin.downloadmanager

import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.downloadmanager.extensions.state

internal suspend fun DownloadManager.isDownloading(file: DownloadFile?): Boolean {
  return file?.let {
    file.state == DownloadQueueState.Downloading
  } ?: false
}
