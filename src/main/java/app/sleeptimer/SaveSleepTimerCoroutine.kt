/*
 * Writes the given timer type string into the repository's preference store as one update.
 */
package app.sleeptimer

import app.preferences.SleepTimerTypeUpdate

suspend fun SleepTimerViewModel.saveSleepTimer(type: String) {
    sleepTimerRepository.dataSource.store.update(SleepTimerTypeUpdate(type))
}
