/*
 * Derives a download's status from its error, size and progress, then builds progress and list
 * helpers on that status. The state getter is the core, and toEditionDownloadState maps it onto
 * the domain DownloadState for each requested ISBN.
 */
package com.jalvolin.downloadmanager.extensions

import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.downloadmanager.DownloadQueueState

import timber.log.Timber

/**
 * A zero size, which state reads as queued, returns 0.0 instead of dividing; e.g. 512 of 2048
 * gives 25.0.
 */
internal fun DownloadFile.getPercentDownloaded(): Double {
  val fileSize = fileSize
  if (fileSize == 0L) {
    return 0.0
  }
  return progress * 100.0 / fileSize
}

/**
 * An error takes priority over size; a zero size reads as Queued; progress above size, e.g. 3000
 * of 2048, is logged and reported as a fatal error.
 */
internal val DownloadFile.state: DownloadQueueState get() {
  error?.let {
    return DownloadQueueState.Error(it)
  }
  val fileSize = fileSize
  if (fileSize == 0L) {
    return DownloadQueueState.Queued
  }
  return when {
    progress < fileSize -> {
      DownloadQueueState.Downloading
    }
    progress == fileSize -> {
      DownloadQueueState.Downloaded
    }
    else -> {
      Timber.e("Invalid download state for DownloadFile $this")
      DownloadQueueState.Error(DownloadError.Fatal)
    }
  }
}

/**
 * Truncates toward zero, so 99.9 percent reads as 99.
 */
internal fun DownloadFile.progressPercent(): Int = getPercentDownloaded().toInt()

/**
 * Keeps only queued or downloading files, in their original order.
 */
internal fun List<DownloadFile>.queuedOrDownloadingFiles(): ArrayList<DownloadFile> {
  return filterTo(arrayListOf()) { downloadFile: DownloadFile ->
    downloadFile.state == DownloadQueueState.Queued ||
      downloadFile.state == DownloadQueueState.Downloading
  }
}

/**
 * Yields one entry per ISBN, in ISBN order. The first matching file is used, and an ISBN with no
 * file or a failed file becomes NotDownloaded.
 */
internal fun List<DownloadFile>.toEditionDownloadState(
  isbns: List<String>,
): ArrayList<EditionDownloadState> {
  val downloadStates = ArrayList<EditionDownloadState>(isbns.size)

  isbns.forEach { isbn ->
    val downloadFile = find { it.isbn == isbn }
    val downloadState = downloadFile?.state
    val editionDownloadState = when {
      downloadState == DownloadQueueState.Downloaded -> DownloadState.Downloaded
      downloadFile != null && (
        downloadState == DownloadQueueState.Queued ||
          downloadState == DownloadQueueState.Downloading
        ) ->
        DownloadState.Downloading(progress = downloadFile.progressPercent())
      else -> DownloadState.NotDownloaded
    }
    downloadStates.add(EditionDownloadState(isbn, editionDownloadState))
  }
  return downloadStates
}
