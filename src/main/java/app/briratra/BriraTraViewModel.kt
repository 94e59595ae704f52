/*
 * Combines four sources (the download list, anyDownloaded, hasPendingDownloads and the online
 * flow) into one DownloadState. Any change on any source goes through DownloadStateObserver to
 * refreshState and then to updateWarningState. That method reads the current values of all sources
 * and ignores the value that was just pushed. warning is derived from state through
 * DownloadMapperLambda.
 */
package app.briratra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.download.DownloadManagerImpl
import app.download.DownloadMapperLambda
import app.myhistory.FunctionObserver
import app.network2.NetworkStatusMonitor
import com.jalvolin.domainmodels.download.toRetryableErrors

class BriraTraViewModel(
    val downloadManager: DownloadManagerImpl,
    val networkChangeDetector: NetworkStatusMonitor,
) : ViewModel() {

    val state = MediatorLiveData<DownloadState>().also { liveData ->
        liveData.addSource(
            downloadManager.downloadList,
            FunctionObserver(2, DownloadStateObserver(this, liveData, 0))
        )
        liveData.addSource(
            downloadManager.anyDownloaded,
            FunctionObserver(2, DownloadStateObserver(this, liveData, 1))
        )
        liveData.addSource(
            downloadManager.hasPendingDownloads,
            FunctionObserver(2, DownloadStateObserver(this, liveData, 2))
        )
        liveData.addSource(
            networkChangeDetector.onlineStateFlow.asLiveData(),
            FunctionObserver(2, DownloadStateObserver(this, liveData, 3))
        )
    }

    val warning: LiveData<DownloadState> = state.map(
        DownloadMapperLambda(23)
    )

    private fun updateWarningState(state: MediatorLiveData<DownloadState>) {
        val downloadingCount = downloadManager.downloadList.value?.size ?: 0

        val retryableErrors = downloadManager.retryableErrors.value?.toRetryableErrors() ?: emptyList()
        val online = networkChangeDetector.onlineStateFlow.value

        // Branches are checked in order. For example, 3 listed downloads give Downloading(3)
        // whatever the other flags say. With no downloads and anyDownloaded true, the result is
        // RetryableErrorWarning. A null list counts as 0 and null flags count as false.
        // retryableErrors is not a source, so it is read only when one of the four sources fires.
        state.value = when {
            downloadingCount > 0 -> Downloading(downloadingCount)
            downloadManager.anyDownloaded.value == true -> RetryableErrorWarning(retryableErrors, online)
            downloadManager.hasPendingDownloads.value == true -> Idle
            else -> Finished
        }
    }

    companion object {
        @JvmStatic
        fun refreshState(viewModel: BriraTraViewModel, state: MediatorLiveData<DownloadState>) {
            viewModel.updateWarningState(state)
        }
    }
}
