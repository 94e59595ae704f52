/*
 * Logs a pause or play event for the full-screen player from the state read before the click, then
 * toggles playback.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import com.jalvolin.common.util.AudioUtils
import com.jalvolin.common.util.toPlayAudioOutput
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

class PlayPauseClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel

        val bookId = viewModel.nowPlayingAsset.value?.bookId
        val isPlaying = viewModel.isPlaying.value ?: false
        val playbackSpeed = viewModel.playbackSpeed.value

        // isPlaying is read before togglePlayback runs, so true means this click pauses; a null
        // state counts as not playing and logs play.
        val event = if (isPlaying) {
            val map = LinkedHashMap<String, Any>()
            map["context"] = "fullscreen_audio_player"
            // book_id and playback_speed are added only when known, so the set of keys varies
            // between events.
            if (bookId != null) {
                map["book_id"] = bookId
            }
            map["schema_version"] = 1
            JalvoLinAnalyticsEvent("pause", map)
        } else {
            // Play events also record the current audio route and use schema version 2, while
            // pause stays at 1.
            val audioOutput = AudioUtils.audioRoute.toPlayAudioOutput()
            val map = LinkedHashMap<String, Any>()
            map["context"] = "fullscreen_audio_player"
            if (bookId != null) {
                map["book_id"] = bookId
            }
            if (playbackSpeed != null) {
                map["playback_speed"] = playbackSpeed
            }
            map["audio_output"] = audioOutput.audio_output
            map["schema_version"] = 2
            JalvoLinAnalyticsEvent("play", map)
        }
        viewModel.tracker.trackEvent(event)
        viewModel.audioPlayer.togglePlayback()
    }
}
