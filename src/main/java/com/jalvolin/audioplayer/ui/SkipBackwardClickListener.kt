/*
 * Logs a skip_backward event, then rewinds the player by the chosen seek time in milliseconds.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

class SkipBackwardClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel

        val map = LinkedHashMap<String, Any>()
        map["context"] = "fullscreen_player"
        map["schema_version"] = 2
        val event = JalvoLinAnalyticsEvent("skip_backward", map)
        viewModel.tracker.trackEvent(event)

        // Seek time is in seconds, 15 when none is set
        val seekTime = (viewModel.seekTime.value ?: 15) * 1000L
        // For example, a seek time of 30 rewinds 30000 ms; the event is always logged before the
        // seek.
        viewModel.audioPlayer.rewind(seekTime)
    }
}
