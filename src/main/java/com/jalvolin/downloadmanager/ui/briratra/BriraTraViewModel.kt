/*
 * Reduces the download manager's queued or downloading files, its two failed-download flags and
 * the network status to one ActionState. A MediatorLiveData watches all four sources. Any emission
 * recomputes the state through updateState from the current value of every source, so the order in
 * which they emit does not matter. headerState, and warning after it, are mapped from that state.
 */
package com.jalvolin.downloadmanager.ui.briratra

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.briratra.Finished
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domainmodels.download.toRetryableErrors
import com.jalvolin.downloadmanager.DownloadManager

public class BriraTraViewModel(
   public val downloadManager: DownloadManager,
   public val networkChangeDetector: NetworkChangeDetector
) : ViewModel() {
   /**
    * Assigned once in init, after all four sources are registered.
    */
   public val actionState: MediatorLiveData<ActionState>

   init {
      val isConnected = networkChangeDetector.isOnline.asLiveData()
      val mediator = MediatorLiveData<ActionState>()
      mediator.addSource(downloadManager.queuedOrDownloadingFiles) { updateState(this, mediator) }
      mediator.addSource(downloadManager.hasRetryableFailedDownloads) { updateState(this, mediator) }
      mediator.addSource(downloadManager.hasOnlyFatalFailedDownloads) { updateState(this, mediator) }
      // The emitted connectivity value is not used. updateState reads
      // networkChangeDetector.isOnline directly, so this source only triggers a recompute.
      mediator.addSource(isConnected) { updateState(this, mediator) }
      actionState = mediator
   }

   /**
    * Must stay below init, since actionState is only assigned there.
    */
   public val headerState = actionState.map(ActionStateMappers.toHeaderState)

   // The header shows while it has something to say.
   public val warning = headerState.map { it != Finished.INSTANCE }

   public companion object {
      // Active downloads take precedence over failed ones, failed ones over paused ones.
      @JvmStatic
      public fun updateState(model: BriraTraViewModel, actionStateLiveData: MediatorLiveData<ActionState>) {
         // A missing list counts as 0. Three queued files give Count(3), whatever the failure
         // flags say.
         val size = model.downloadManager.queuedOrDownloadingFiles.value?.size ?: 0
         val downloadManager = model.downloadManager
         val retryableErrors = downloadManager.failedDownloads.value?.toRetryableErrors() ?: emptyList()
         val isOnline: Boolean = model.networkChangeDetector.isOnline.value

         val state: ActionState = if (size > 0) {
            ActionState.Count(size)
         } else if (downloadManager.hasRetryableFailedDownloads.value == true) {
            ActionState.Retry(retryableErrors, isOnline)
         } else if (downloadManager.hasOnlyFatalFailedDownloads.value == true) {
            ActionState.Paused
         } else {
            ActionState.Idle
         }

         actionStateLiveData.setValue(state)
      }
   }
}
