/*
 * Collapses playback and seeking into two states: an active seek or Playing, even while paused
 * during a seek, gives SEEKING_OR_PLAYING, otherwise IDLE.
 */
package app.sleeptimer

import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState

fun SleepTimerViewModel.seekState(
    playbackState: AudioPlaybackState,
    isSeeking: Boolean,
): SeekingState {
    return if (isSeeking || playbackState == AudioPlaybackState.Playing) {
        SeekingState.SEEKING_OR_PLAYING
    } else {
        SeekingState.IDLE
    }
}
