/*
 * Clears the syncing flag, emits SyncDone, then stores the current time in milliseconds as
 * lastSyncTime.
 */
package app.sync

import app.state3.SyncDone

class SyncFlagsTrueFalseJob(
    private val syncState: SyncWorkScheduler,
) {
  suspend operator fun invoke() {
    syncState.syncing.emit(false)
    syncState.state.emit(SyncDone)
    syncState.lastSyncTime.emit(System.currentTimeMillis())
  }
}
