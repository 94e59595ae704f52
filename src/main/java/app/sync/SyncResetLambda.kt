/*
 * When run as a launched block, it pushes SyncReset into the scheduler's sync state.
 */
package app.sync

import app.state3.SyncReset
import kotlinx.coroutines.CoroutineScope

class SyncResetLambda(private val manager: SyncWorkScheduler) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.syncState.emit(SyncReset)
    }
}
