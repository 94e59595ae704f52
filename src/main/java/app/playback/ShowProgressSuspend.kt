/*
 * Decides from the playback state and an optional position whether progress should be shown.
 */
package app.playback

import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition

fun showProgress(
    playbackState: AudioPlaybackState,
    position: AudioPlayerPosition?
): Boolean =
    when (playbackState) {
        // A null position counts as 0, so Idle with no position returns true, while Idle at
        // percentage 1F returns false.
        AudioPlaybackState.Idle -> (position?.percentage ?: 0F) < 1F
        AudioPlaybackState.Unknown -> true
        AudioPlaybackState.Loading -> true
        AudioPlaybackState.Buffering -> false
        AudioPlaybackState.Paused -> false
        AudioPlaybackState.Playing -> false
    }
