/*
 * Hands each emitted sleep time, in order, to a new event collector.
 */
package app.sleeptimer

class SleepTimerFlowObserver(private val repository: SleepTimerRepository) {
    suspend fun observe() {
        repository.sleepTimer.sleepTimeFlow.collect { sleepTime ->
            SleepTimerEventCollector(repository).observeSleepTimerEvents(sleepTime)
        }
    }
}
