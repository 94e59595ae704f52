/*
 * Keeps a shared list of pending items in step with a stream of events and, after each event, sets
 * hasPending to whether that list is non-empty. One event type is added to the list as itself; the
 * other two remove their a field.
 */
package app.util

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PendingItemsCollector(
    private val items: ArrayList<Any>,
    private val timeoutMillis: Long,
    private val hasPending: MutableState<Boolean>
) : FlowCollector<D.k_2> {

    override suspend fun emit(value: D.k_2) {
        handleEvent(value)
    }

    // Ending events drop their item only after timeoutMillis have passed.
    suspend fun handleEvent(event: D.k_2) {
        when (event) {
            is D.n -> items.add(event)
            is D.o -> {
                // emit awaits this delay, so the next event from the flow waits too; remove drops
                // only the first equal element and does nothing if the element is absent.
                delay(timeoutMillis)
                items.remove(event.a)
            }
            is D.m_2 -> {
                delay(timeoutMillis)
                items.remove(event.a)
            }
        }
        // This runs after every event, including types that no branch matches; for example, adding
        // an item and then removing it sets the value to true and then to false.
        hasPending.value = !items.isEmpty()
    }
}
