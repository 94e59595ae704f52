/*
 * Collects a Boolean flow into the given collector, pausing delayMs after each value is passed on.
 */
package app.bookmark.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<Boolean>.delayedEmit(
    delayMs: Long,
    flowCollector: FlowCollector<Boolean>
) {
    collect(DelayedCollector(
        flowCollector = flowCollector,
        delayMs = delayMs
    ))
}
