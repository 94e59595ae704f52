/*
 * Logs the reason when the progress service blocks a post, then forwards it to the handler's
 * onBlockedListener. logConsumption creates a new instance for each post.
 */
package com.jalvolin.android.player.consumption

import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.domainmodels.ProgressStopReason
import timber.log.Timber

class PostProgressBlockListener(private val handler: AppAudioProgressReportingHandler) :
    ProgressService.OnBlockListener {

    override fun onBlock(progressStopReason: ProgressStopReason) {
        Timber.d("postProgress blocked by: $progressStopReason")
        handler.onBlockedListener(progressStopReason)
    }
}
