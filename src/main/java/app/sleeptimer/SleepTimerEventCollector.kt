/*
 * Handles one sleep timer update by first publishing it as the repository's current state. If the
 * timer is paused, it then saves the playback position as a timestamp. Once an active timer
 * reaches zero, it instead tracks a finish event, stores the position, pauses the player and
 * cancels the timer.
 */
package app.sleeptimer

import app.common.LicenseErrorHandler
import timber.log.Timber
import app.playback.bookflow.TrackingEvents
import app.sleeptimer2.SleepTimerState
import app.sleeptimer2.SleepTime

class SleepTimerEventCollector(private val repository: SleepTimerRepository) {
    suspend fun observeSleepTimerEvents(sleepTime: SleepTime) {
        Timber.d("SleepTimerRepository.observeSleepTimerEvents sleepTime: $sleepTime")
        repository.sleepTimerState.value = sleepTime

        // Idle timers and timers with time left stop here, so only a non-idle timer at zero or
        // below reaches the finish steps.
        if (sleepTime.state == SleepTimerState.IDLE || sleepTime.remainingTimeMs > 0) {
            if (LicenseErrorHandler.isPaused(sleepTime)) {
                val timestampMs = repository.getCurrentPositionMs()
                repository.sleepTimeDataSource.setTimestamp(milliseconds = timestampMs)
            }
            return
        }

        // The timer has run out: track it, store the position and stop playback.
        val map = LinkedHashMap<String, Any>()
        val event = TrackingEvents.buildEvent(
            1,
            map,
            "schema_version",
            "sleep_timer_finished",
            map
        )

        repository.tracker.track(event)

        val timestampMs = repository.getCurrentPositionMs()
        repository.sleepTimeDataSource.storeFinishedTimestamp(timestampMs)
        repository.audioPlayer.pause()
        repository.sleepTimer.cancelSleepTimer()
    }
}
