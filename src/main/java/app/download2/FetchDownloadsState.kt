package app.download2

import com.jalvolin.domainmodels.download.DownloadFile

/**
 * Loads items for the given download files through the view model's download source.
 */
class FetchDownloadsState(
  private val viewModel: DownloadedBooksViewModel,
  private val downloadFiles: List<DownloadFile>
) {

  /**
   * Loads the items for [downloadFiles] and returns the result.
   */
  suspend fun fetch() = viewModel.downloadCallbacks.source.loadItems(downloadFiles)
}
