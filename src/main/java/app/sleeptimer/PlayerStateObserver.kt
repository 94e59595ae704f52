/*
 * Forwards each non-null remote seek position to the repository; collectLatest cancels unfinished
 * handling once a newer event arrives.
 */
package app.sleeptimer

import kotlinx.coroutines.flow.collectLatest

class PlayerStateObserver(private val repository: SleepTimerRepository) {
    suspend fun observe() {
        repository.audioPlayer.remoteSeekEvents.collectLatest { seekEvent ->
            seekEvent?.let {
                repository.observeAudioPlayerSeekToEvents(it.newPosition)
            }
        }
    }
}
