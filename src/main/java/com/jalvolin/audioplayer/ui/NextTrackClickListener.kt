/*
 * Moves the full-screen player to the next track after saving a position for undo, then logs a
 * change_audio_track event with the next/previous button context.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

class NextTrackClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel

        // Remember the current position so the track change can be undone
        if (viewModel.showUndoScrubMutable.value == false) {
            // Only saved when showUndoScrubMutable is exactly false, so repeated presses keep the
            // first position; null progress saves 0L.
            viewModel.undoScrubPosition.set(viewModel.audioProgress.value?.position ?: 0L)
        }
        viewModel.showUndoScrub()
        viewModel.audioPlayer.nextTrack()

        val map = LinkedHashMap<String, Any>()
        map["context"] = "fullscreen_player_next_previous_button"
        map["schema_version"] = 1
        val event = JalvoLinAnalyticsEvent("change_audio_track", map)
        viewModel.tracker.trackEvent(event)
    }
}
