package com.jalvolin.downloadmanager.extensions

import com.jalvolin.domainmodels.download.DownloadFile

/**
 * Key selector returning the file type; the override narrows the result to non-null.
 */
internal object CurrentDownloadingFileTypeSelector : ((DownloadFile) -> Any?) {
  override fun invoke(downloadFile: DownloadFile): Any {
    return downloadFile.type
  }
}
