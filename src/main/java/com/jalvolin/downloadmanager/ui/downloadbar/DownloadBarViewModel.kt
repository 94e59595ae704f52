/*
 * Turns the download manager's LiveData into one DownloadBarState for the download bar. Four
 * values are mapped straight from manager sources through DownloadBarMappers. book is looked up
 * asynchronously for the current download, and bannerTitle joins book with the current download.
 * uiState merges these five values and, through distinctUntilChanged, re-emits only when the
 * combined state differs. Each property reads the ones declared before it, so book must come
 * before bannerTitle, and bannerTitle before uiState.
 */
package com.jalvolin.downloadmanager.ui.downloadbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.hasEditionWithIsbn
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadManager
import kotlinx.coroutines.launch

public class DownloadBarViewModel(downloadManager: DownloadManager, downloadCallbacks: DownloadCallbacks) : ViewModel() {
   public val isActive = downloadManager.queuedOrDownloadingFiles.map(DownloadBarMappers.toIsActive)

   public val downloadedCount = downloadManager.failedDownloads.map(DownloadBarMappers.toDownloadedCount)

   public val progressFraction = downloadManager.currentDownload.map(DownloadBarMappers.toProgressFraction)

   public val errorEvents = downloadManager.licenseErrorEvents

   public val book: MediatorLiveData<Book> = MediatorLiveData<Book>().also { bookLiveData ->
      val downloadProgress = downloadManager.currentDownload
      // Each change of the current download starts a lookup in viewModelScope. With no current
      // download, the book becomes null.
      bookLiveData.addSource(downloadProgress) {
         viewModelScope.launch {
            bookLiveData.setValue(downloadProgress.value?.let { downloadCallbacks.getBook(it.isbn) })
         }
      }
   }

   public val totalCount = downloadManager.queuedFiles.map(DownloadBarMappers.toTotalCount)

   public val bannerTitle: MediatorLiveData<String> = MediatorLiveData<String>().also { bannerTitleLiveData ->
      bannerTitleLiveData.addSource(book) { updateTitle(downloadManager, this, bannerTitleLiveData) }
      // Listening to both sources recomputes the title when the book lookup finishes, and also
      // when the current file changes before the lookup does.
      bannerTitleLiveData.addSource(downloadManager.currentDownload) { updateTitle(downloadManager, this, bannerTitleLiveData) }
   }

   public val uiState: LiveData<DownloadBarState> = MediatorLiveData<DownloadBarState>().also { state ->
      state.addSource(isActive) { updateState(this, state) }
      state.addSource(totalCount) { updateState(this, state) }
      state.addSource(downloadedCount) { updateState(this, state) }
      state.addSource(progressFraction) { updateState(this, state) }
      state.addSource(bannerTitle) { updateState(this, state) }
      // Seeds an empty state so observers get a value before any source emits.
      state.setValue(DownloadBarState(false, 0, 0, 0.0, null))
   }.distinctUntilChanged()

   public companion object {
      // The title is only shown while the loaded book matches the file being downloaded.
      @JvmStatic
      public fun updateTitle(downloadManager: DownloadManager, model: DownloadBarViewModel, bannerTitleLiveData: MediatorLiveData<String>) {
         // Both values are read fresh here rather than taken from the emitting source, so either
         // trigger sees the other's latest value.
         val file: DownloadFile? = downloadManager.currentDownload.value
         val book: Book? = model.book.value
         bannerTitleLiveData.setValue(
            if (book != null && file != null && book.hasEditionWithIsbn(file.isbn)) book.title else null
         )
      }

      @JvmStatic
      public fun updateState(model: DownloadBarViewModel, state: MediatorLiveData<DownloadBarState>) {
         // A source that has not emitted yet contributes false, 0 or 0.0, and the title stays
         // null.
         val isActive: Boolean = model.isActive.value ?: false
         val totalCount: Int = model.totalCount.value ?: 0
         val downloadedCount: Int = model.downloadedCount.value ?: 0
         val progressFraction: Double = model.progressFraction.value ?: 0.0
         val bannerTitle: String? = model.bannerTitle.value
         state.setValue(DownloadBarState(isActive, totalCount, downloadedCount, progressFraction, bannerTitle))
      }
   }
}
