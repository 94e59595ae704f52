/*
 * Publishes storage usage for the downloads header. Whenever the total downloaded size changes, it
 * pairs that size with the free bytes of the data directory's filesystem and reduces both to a
 * StorageInfo. Free space is sampled only on those changes, and equal results are not re-emitted.
 */
package com.jalvolin.downloadmanager.ui.downloadstorage

import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.download.viewmodel.StorageInfo
import com.jalvolin.downloadmanager.DownloadManager

public class StorageHeaderViewModel(downloadManager: DownloadManager) : ViewModel() {
   public val storageState: LiveData<StorageInfo>

   init {
      val state = MediatorLiveData<StorageInfo>()
      val downloadedSize = downloadManager.totalSizeDownloaded
      state.addSource(downloadedSize) {
         // A size not yet known counts as 0 bytes.
         state.setValue(storageInfo(downloadedSize.value ?: 0L, StatFs(Environment.getDataDirectory().absolutePath).availableBytes))
      }
      storageState = state.distinctUntilChanged()
   }

   public companion object {
      /**
       * The downloads' share of the downloads plus the free space, e.g. 1 GB downloaded and 3 GB
       * free gives 25 percent; with both zero the share is 0.
       */
      @JvmStatic
      public fun storageInfo(downloadedBytes: Long, availableBytes: Long): StorageInfo {
         val freeSpace = maxOf(0L, availableBytes)
         val total = downloadedBytes + freeSpace
         // Multiplying before dividing keeps precision, but the integer division still truncates:
         // 1 byte downloaded and 2 free gives 33.
         val percent = if (total > 0L) (downloadedBytes * 100 / total).toInt() else 0
         return StorageInfo(percent, freeSpace, downloadedBytes)
      }
   }
}
