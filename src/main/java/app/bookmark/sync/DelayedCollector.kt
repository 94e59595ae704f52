/*
 * FlowCollector wrapper that forwards each Boolean to another collector first, then suspends for
 * delayMs before emit returns.
 */
package app.bookmark.sync

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayedCollector(
    private val flowCollector: FlowCollector<Boolean>,
    private val delayMs: Long
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        flowCollector.emit(value)
        delay(delayMs)
    }
}
