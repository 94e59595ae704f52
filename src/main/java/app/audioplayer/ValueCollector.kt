/*
 * Streams the sleep timer's speedFlow into a SpeedUpdater, dropping an in-progress update once a
 * newer speed arrives.
 */
package app.audioplayer

import app.sleeptimer2.SleepTimerController
import kotlinx.coroutines.flow.collectLatest

internal class ValueCollector(private val owner: AudioPlayerFacade) {
    suspend fun collect() {
        // The cast throws ClassCastException unless owner.sleepTimer is a SleepTimerController.
        val speedFlow = (owner.sleepTimer as SleepTimerController).speedFlow
        val speedUpdater = SpeedUpdater(owner)
        speedFlow.collectLatest { speedUpdater.emit(it) }
    }
}
