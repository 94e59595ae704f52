/*
 * A compareBy-shaped selector that yields a download file's type as a non-null sort key.
 */
package com.jalvolin.downloadmanager.extensions

import com.jalvolin.domainmodels.download.DownloadFile

internal object CurrentDownloadingFileTypeSelector : ((DownloadFile) -> Comparable<*>?) {
  override fun invoke(downloadFile: DownloadFile): Comparable<*> {
    return downloadFile.type
  }
}
