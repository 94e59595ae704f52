/*
 * Logs a skip_forward event, then moves playback ahead by the chosen seek time in milliseconds.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

class SkipForwardClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel

        val map = LinkedHashMap<String, Any>()
        map["context"] = "fullscreen_player"
        map["schema_version"] = 2
        val event = JalvoLinAnalyticsEvent("skip_forward", map)
        viewModel.tracker.trackEvent(event)

        // Seek time is in seconds, 15 when none is set
        val seekTime = (viewModel.seekTime.value ?: 15) * 1000L
        // For example, the default 15 becomes 15000 ms; multiplying by 1000L makes the value a
        // Long.
        viewModel.audioPlayer.fastForward(seekTime)
    }
}
