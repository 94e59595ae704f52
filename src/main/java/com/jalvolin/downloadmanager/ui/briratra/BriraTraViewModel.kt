package com.jalvolin.downloadmanager.ui.briratra

import actionheader.ActionState
import actionheader.ActionStateMappers
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.jalvolin.domainmodels.download.toRetryableErrors
import connectivity.NetworkChangeDetector
import downloads.DownloadManager
import network.NetworkChangeDetectorImpl

public class BriraTraViewModel(
   public val downloadManager: DownloadManager,
   public val networkChangeDetector: NetworkChangeDetector
) : ViewModel() {
   public val actionState: MediatorLiveData<ActionState>

   init {
      // The detector must be a NetworkChangeDetectorImpl; any other implementation makes this cast
      // throw ClassCastException.
      val isConnected = (networkChangeDetector as NetworkChangeDetectorImpl).isOnlineFlow.asLiveData()
      val mediator = MediatorLiveData<ActionState>()
      // Each source recomputes the whole state from current values, so the order in which the
      // sources fire does not change the result.
      mediator.addSource(downloadManager.hasDownloadingOrQueuedItems) { updateState(this, mediator) }
      mediator.addSource(downloadManager.hasFailed) { updateState(this, mediator) }
      mediator.addSource(downloadManager.hasPaused) { updateState(this, mediator) }
      mediator.addSource(isConnected) { updateState(this, mediator) }
      actionState = mediator
   }

   public val headerState = actionState.map(ActionStateMappers.toHeaderState)

   public companion object {
      // Active downloads take precedence over failed ones, failed ones over paused ones.
      @JvmStatic
      public fun updateState(model: BriraTraViewModel, actionStateLiveData: MediatorLiveData<ActionState>) {
         // No value yet counts as zero items. For example, three queued items give Count(3) even
         // when other downloads have failed.
         val size = model.downloadManager.hasDownloadingOrQueuedItems.value?.size ?: 0
         val downloadManager = model.downloadManager
         val retryableErrors = downloadManager.failedDownloadFiles.value?.toRetryableErrors() ?: emptyList()
         // Read straight from the flow, so the current value is used even if the LiveData source
         // has not emitted yet.
         val isOnline: Boolean = (model.networkChangeDetector as NetworkChangeDetectorImpl).isOnlineFlow.value

         val state: ActionState = if (size > 0) {
            ActionState.Count(size)
         } else if (downloadManager.hasFailed.value == true) {
            ActionState.Retry(retryableErrors, isOnline)
         } else if (downloadManager.hasPaused.value == true) {
            ActionState.Paused
         } else {
            ActionState.Idle
         }

         actionStateLiveData.setValue(state)
      }
   }
}
