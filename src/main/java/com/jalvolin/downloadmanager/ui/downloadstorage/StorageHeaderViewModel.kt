package com.jalvolin.downloadmanager.ui.downloadstorage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import downloads.DownloadManager

public class StorageHeaderViewModel(downloadManager: DownloadManager) : ViewModel() {
   public val storageState: LiveData<StorageState>

   init {
      val state = MediatorLiveData<StorageState>()
      val storageInfo = downloadManager.storageInfo
      state.addSource(storageInfo) {
         // Missing storage info still yields a StorageState, with no text, instead of skipping the
         // update.
         state.setValue(StorageState(storageInfo.value?.formatSpaceLeft()))
      }
      // Equal consecutive states are not re-delivered to observers.
      storageState = state.distinctUntilChanged()
   }
}
