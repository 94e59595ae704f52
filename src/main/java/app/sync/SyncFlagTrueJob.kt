/*
 * Emits true into the scheduler's syncing flow to mark a sync as running.
 */
package app.sync

class SyncFlagTrueJob(
    private val syncState: SyncWorkScheduler,
) {
  suspend operator fun invoke() {
    syncState.syncing.emit(true)
  }
}
