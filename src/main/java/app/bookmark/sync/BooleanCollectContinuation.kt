/*
 * Extension that emits the Boolean to the given collector, then returns that same Boolean.
 */
package app.bookmark.sync

import kotlinx.coroutines.flow.FlowCollector

suspend fun Boolean.collect(
    flowCollector: FlowCollector<Boolean>
): Boolean = this.also {
    flowCollector.emit(it)
}
