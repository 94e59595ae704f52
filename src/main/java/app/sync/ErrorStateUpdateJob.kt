/*
 * Emits the held Throwable, wrapped in ErrorState, into the scheduler's state flow.
 */
package app.sync

import app.state3.ErrorState

class ErrorStateUpdateJob(
  private val syncState: SyncWorkScheduler,
  private val error: Throwable,
) {

  suspend operator fun invoke() {
    syncState.state.emit(ErrorState(error))
  }
}
