/*
 * A compareBy-shaped selector that yields a download file's queued timestamp as its sort key.
 */
package com.jalvolin.downloadmanager.extensions

import com.jalvolin.domainmodels.download.DownloadFile

internal object CurrentDownloadingFileTimestampSelector : (DownloadFile) -> Comparable<*>? {
  override fun invoke(downloadFile: DownloadFile): Comparable<*>? {
    return downloadFile.queuedTimestamp
  }
}
