/*
 * Folds each playback-state event from the player into the seek session: the first event opens a
 * new active session, and later ones move its current position and timestamp.
 */
package app.player3

import kotlinx.coroutines.flow.collectLatest

suspend fun SeekController.observeSession() {
    audioPlayer.playbackStateFlow()
        .asSharedFlow()
        .collectLatest { event ->
            val previous = seekState.value
            // With no session yet, the event's previous position becomes the session start.
            if (previous == null) {
                seekState.value = SeekSession(
                    startPositionMs = event.previousPosition,
                    currentPositionMs = event.newPosition,
                    timestamp = event.timestamp,
                    isActive = true,
                    isSeeking = false
                )
            } else {
                updateSeekState(
                    position = event.newPosition,
                    timestamp = event.timestamp
                )
            }

            // A newer event cancels this block through collectLatest, so the restart only happens
            // for the latest event.
            if (isSeeking.value) {
                restartSeekJob()
            }
        }
}
