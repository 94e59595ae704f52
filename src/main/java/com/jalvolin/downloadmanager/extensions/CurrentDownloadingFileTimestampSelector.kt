package com.jalvolin.downloadmanager.extensions

import com.jalvolin.domainmodels.download.DownloadFile

/**
 * Key selector returning the queued timestamp, typed like the type selector.
 */
internal object CurrentDownloadingFileTimestampSelector : (DownloadFile) -> Any? {
  override fun invoke(downloadFile: DownloadFile): Any? {
    return downloadFile.queuedTimestamp
  }
}
