package com.jalvolin.downloadmanager.ui.downloadactivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import downloadlist.DownloadedFile
import downloads.DownloadCallbacks
import downloads.DownloadManager
import kotlinx.coroutines.CoroutineDispatcher
import logging.DownloadLogger
import signals.RefreshSignal

public class DownloadViewModel(
   public val downloadManager: DownloadManager,
   public val downloadCallbacks: DownloadCallbacks,
   public val fileCleaner: DownloadLogger,
   public val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
   public val refreshSignal: RefreshSignal = RefreshSignal()

   /**
    * The block runs while the LiveData has an observer and is cancelled after the builder's
    * timeout once unobserved.
    */
   public val sessionFlow: LiveData<Unit?> = liveData {
      refreshSignal.collect { emit(it) }
   }

   public val events: MutableLiveData<Unit> = MutableLiveData()

   public fun removeDownloadedFiles(downloadedFiles: List<DownloadedFile>) {
      // Each ISBN is removed in its own call. An empty list removes nothing but still emits the
      // refresh signal.
      for (downloadedFile in downloadedFiles) {
         val isbn = downloadedFile.file.isbn
         downloadManager.removeDownloads(listOf(isbn))
      }

      refreshSignal.emit()
   }
}
