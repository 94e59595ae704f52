package app.download3

import androidx.lifecycle.MutableLiveData
import app.download.DownloadManagerImpl

// Book and download file changes trigger the same update.
class DownloadManagerCallback(
  private val downloadManager: DownloadManagerImpl,
  private val owner: DownloadViewModel,
  private val liveData: MutableLiveData<Any?>,
  private val variant: Int,
) : Function1<Any?, Unit> { override fun invoke(p1: Any?) {
  // The received value and the variant are not used, so every call refreshes the title the same
  // way.
  owner.updateBookTitle(downloadManager, liveData) } }
