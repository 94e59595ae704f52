/*
 * Holds the download bar state that the download bar callback renders.
 */
package app.download3

data class ViewState(
  val isQueuedOrDownloading: Boolean,
  val queuedFilesCount: Int,
  val failedDownloadCount: Int,
  val currentDownloadProgressPercent: Double,
  val title: String?,
)
