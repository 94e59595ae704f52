/*
 * Sends every player progress value, unfiltered, to the repository's seek handler.
 */
package app.sleeptimer

class PositionObserver(private val repository: SleepTimerRepository) {
    suspend fun observe() {
        repository.audioPlayer.progressState.collect {
            repository.observeAudioPlayerSeekToEvents(it)
        }
    }
}
