package events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * One-shot events from a view model to its screen. Each event reaches one collector, once; events
 * sent while nobody collects wait in the buffer for the next collector.
 */
class EventChannel<T> {
    private val channel = Channel<T>(Channel.BUFFERED)

    suspend fun send(event: T) {
        channel.send(event)
    }

    fun events(): Flow<T> = channel.receiveAsFlow()
}

/**
 * Sends each value of this flow as an event, for as long as scope is active.
 */
fun <T> Flow<T>.toEventChannel(scope: CoroutineScope): EventChannel<T> {
    val eventChannel = EventChannel<T>()
    scope.launch { collect { eventChannel.send(it) } }
    return eventChannel
}
