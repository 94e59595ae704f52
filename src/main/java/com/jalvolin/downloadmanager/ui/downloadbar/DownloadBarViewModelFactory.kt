/*
 * Builds the download bar view model from the manager and callbacks it holds.
 */
package com.jalvolin.downloadmanager.ui.downloadbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadManager

class DownloadBarViewModelFactory(
    private val downloadManager: DownloadManager,
    private val downloadCallbacks: DownloadCallbacks
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always returns a DownloadBarViewModel, cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DownloadBarViewModel(downloadManager, downloadCallbacks) as T
    }
}
