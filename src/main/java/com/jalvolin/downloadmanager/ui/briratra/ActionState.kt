package com.jalvolin.downloadmanager.ui.briratra

import app.briratra.DownloadState
import app.briratra.Downloading
import app.briratra.Finished
import app.briratra.Idle
import app.briratra.RetryableErrorWarning
import com.jalvolin.domainmodels.download.DownloadError

/**
 * What the downloads screen's action header offers: files to cancel, failed downloads to retry,
 * failed downloads that can't be retried (Paused), or nothing.
 */
sealed class ActionState {
    data class Count(val count: Int) : ActionState()
    data class Retry(val retryableErrors: List<DownloadError>, val isOnline: Boolean) : ActionState()
    object Paused : ActionState()
    object Idle : ActionState()
}

object ActionStateMappers {
    val toHeaderState: (ActionState) -> DownloadState = { state ->
        when (state) {
            is ActionState.Count -> Downloading(state.count)
            is ActionState.Retry -> RetryableErrorWarning(state.retryableErrors, state.isOnline)
            ActionState.Paused -> Idle.INSTANCE
            ActionState.Idle -> Finished.INSTANCE
        }
    }
}
