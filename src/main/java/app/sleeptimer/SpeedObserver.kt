/*
 * Copies the playback speed from settings into the sleep timer and recomputes the remaining time
 * only when the speed differs, so repeated equal values are ignored.
 */
package app.sleeptimer

import app.audioplayer3.SkipTimeStore

class SpeedObserver(private val repository: SleepTimerRepository) {
    suspend fun observe() {
        (repository.audioPlayerSettingsRepository as SkipTimeStore)
            .playbackSpeedFlow
            .collect { speed ->
                if (repository.sleepTimer.playbackSpeed != speed) {
                    repository.sleepTimer.playbackSpeed = speed
                    repository.sleepTimer.updateRemainingTime()
                }
            }
    }
}
