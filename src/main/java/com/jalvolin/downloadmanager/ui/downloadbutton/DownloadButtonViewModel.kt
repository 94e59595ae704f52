/*
 * Turns the download manager's file lists and failure flags into two button states. It works out
 * whether downloads are running, how many exist, and which error level to show. Mediators combine
 * the derived sources and emit only on change.
 */
package com.jalvolin.downloadmanager.ui.downloadbutton

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import com.jalvolin.downloadmanager.DownloadManager

class DownloadButtonViewModel(downloadManager: DownloadManager) : ViewModel() {

    sealed class DownloadState {
        object NoDownloads : DownloadState()
        data class Downloaded(val count: Int) : DownloadState()
        object Downloading : DownloadState()
    }

    enum class ErrorState {
        FatalError,
        NonFatalError,
        NoErrors
    }

    /**
     * A null list counts as 0.
     */
    val downloadCount: LiveData<Int> = Transformations.map(downloadManager.downloadedFiles) { it?.size ?: 0 }
    val downloadingCount: LiveData<Int> = Transformations.map(downloadManager.downloadingFiles) { it?.size ?: 0 }
    val isDownloading: LiveData<Boolean> = Transformations.map(downloadingCount) { downloadingCount -> downloadingCount > 0 }

    /**
     * Running downloads outrank finished ones. For example, 2 downloading and 5 downloaded gives
     * Downloading; 0 and 5 gives Downloaded(5); 0 and 0 gives NoDownloads.
     */
    val downloadState: LiveData<DownloadState> = MediatorLiveData<DownloadState>().apply {
        val update: () -> Unit = {
            value = when {
                isDownloading.value == true -> DownloadState.Downloading
                downloadCount.value?.takeIf { it > 0 } != null -> DownloadState.Downloaded(downloadCount.value ?: 0)
                else -> DownloadState.NoDownloads
            }
        }
        // Either source firing recomputes from both current values, so arrival order does not
        // matter.
        addSource(downloadCount) { update() }
        addSource(isDownloading) { update() }
    }.distinctUntilChanged()

    /**
     * Retryable failures outrank fatal ones: if both flags are true, the result is NonFatalError.
     * distinctUntilChanged drops repeats of the same level.
     */
    val downloadErrorState: LiveData<ErrorState> = MediatorLiveData<ErrorState>().apply {
        val hasRetryable = downloadManager.hasRetryableFailedDownloads
        val hasOnlyFatalErrors = downloadManager.hasOnlyFatalFailedDownloads

        val update: () -> Unit = {
            value = when {
                hasRetryable.value == true -> ErrorState.NonFatalError
                hasOnlyFatalErrors.value == true -> ErrorState.FatalError
                else -> ErrorState.NoErrors
            }
        }
        addSource(hasRetryable) { update() }
        addSource(hasOnlyFatalErrors) { update() }
    }.distinctUntilChanged()
}
