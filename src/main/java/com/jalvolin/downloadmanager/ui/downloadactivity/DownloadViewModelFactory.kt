/*
 * Builds the download screen's view model from the manager, the callbacks and two coroutine
 * dispatchers that it holds.
 */
package com.jalvolin.downloadmanager.ui.downloadactivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadManager
import kotlinx.coroutines.CoroutineDispatcher

class DownloadViewModelFactory(
    private val downloadManager: DownloadManager,
    private val downloadCallbacks: DownloadCallbacks,
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored: this always returns a DownloadViewModel. Asking for another class
     * compiles but fails with ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DownloadViewModel(
            downloadManager,
            downloadCallbacks,
            defaultDispatcher,
            ioDispatcher
        ) as T
    }
}
