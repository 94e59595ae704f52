/*
 * Suspends only to clear the stored sleep time in the view model's sleep timer repository.
 */
package app.sleeptimer

internal suspend fun SleepTimerViewModel.awaitSleepTimer() {
    sleepTimerRepository.clearSleepTime()
}
