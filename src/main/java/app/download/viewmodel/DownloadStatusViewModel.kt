/*
 * Exposes the download manager's mutableErrorEvents to observers through the status property.
 */
package app.download.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.download.DownloadManagerImpl

/**
 * Displays status on downloads.
 */
internal class DownloadStatusViewModel(
    downloadManager: DownloadManagerImpl,
) : ViewModel() {
    /**
     * Emits each value from mutableErrorEvents unless it equals the value emitted just before it;
     * distinctUntilChanged drops such consecutive duplicates.
     */
    public val status: LiveData<Any?>

    init {
        val source = downloadManager.mutableErrorEvents
        status = MediatorLiveData<Any?>().apply {
            // The mediator observes the source only while it has active observers, and the
            // LiveData from distinctUntilChanged supplies one while status itself is observed.
            addSource(source) { obj ->
                setValue(obj)
            }
        }.distinctUntilChanged()
    }
}
