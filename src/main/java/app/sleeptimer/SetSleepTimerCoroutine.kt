/*
 * Stores a sleep timer length in minutes by running a block against the player settings data
 * store.
 */
package app.sleeptimer

import app.audioplayer3.PlayerSettingsDataSource
import app.audioplayer3.SetSleepTimerBlock
import app.audioplayer3.SkipTimeStore
import app.ui.common3.ComposeHelpers

suspend fun SleepTimerViewModel.setSleepTimer(minutes: Int) {
    // Both casts throw ClassCastException if the repository or its storage has a different type.
    val localStorage = (settingsRepository as SkipTimeStore).localStorage as PlayerSettingsDataSource
    ComposeHelpers.runInScope(localStorage.dataStore, SetSleepTimerBlock(minutes))
}
