package app.network2

import kotlinx.coroutines.CoroutineScope

/* Emits a change event on the monitor's network change flow. */
class NetworkChangeEmitLambda(private val monitor: NetworkStatusMonitor) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Emits Unit, so collectors learn only that something changed, not what.
        monitor.networkChanges.emit(Unit)
    }
}
