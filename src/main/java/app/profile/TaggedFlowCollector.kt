/*
 * Implements one Flow type whose collect() dispatches on an integer kind. Most kinds collect
 * upstream into a FlowStateCollector with a mapped tag. Others use a collector taking a Book,
 * InboxItem or ChaptersViewModel payload, catch upstream errors for a payload handler, or combine
 * three or four flows. The suppressions allow internal coroutine helpers and unchecked casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.profile

import app.books.state.BookStateMapper
import app.chapterlist.ChapterPositionFlow
import app.chapterlist.ChaptersViewModel
import app.dispatch.FlowStateCollector
import app.inbox.InboxItemMembershipCollector
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.inbox.InboxItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.combineInternal

// A flow whose collect() behaviour is picked by [kind]: [upstream] is the source flow
// (or the array of flows to combine) and [payload] the value or function used for that kind.
internal class TaggedFlowCollector(
    private val kind: Int,
    private val upstream: Any?,
    private val payload: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Casts happen only here, so an upstream or payload of the wrong type fails with
        // ClassCastException when collection starts, not when the flow is built.
        when (kind) {
            // The tag is not the kind itself: kind 0 passes 1, kind 3 passes 8, kind 5 passes 10.
            0 -> (upstream as Flow<Any?>).collect(FlowStateCollector(1, collector, payload))
            1 -> (upstream as Flow<Any?>).collect(FlowStateCollector(2, collector, payload))
            2 -> (upstream as Flow<Any?>).collect(FlowStateCollector(4, collector, payload))
            3 -> (upstream as Flow<Any?>).collect(FlowStateCollector(8, collector, payload))
            4 -> (upstream as Flow<Any?>).collect(BookStateMapper(collector, payload as Book, 0))
            5 -> (upstream as Flow<Any?>).collect(FlowStateCollector(10, collector, payload))
            6 -> (upstream as Flow<Any?>).collect(FlowStateCollector(11, collector, payload))
            7 -> (upstream as Flow<Any?>).collect(FlowStateCollector(12, collector, payload))
            8 -> (upstream as Flow<Any?>).collect(FlowStateCollector(13, collector, payload))
            9 -> (upstream as Flow<Any?>).collect(FlowStateCollector(14, collector, payload))
            10 -> (upstream as Flow<Any?>).collect(FlowStateCollector(15, collector, payload))
            11 -> (upstream as Flow<Any?>).collect(FlowStateCollector(16, collector, payload))
            12 -> {
                // catchImpl returns an exception raised upstream, or null on normal completion; a
                // downstream collector's exception is rethrown instead.
                val exception = (upstream as Flow<Any?>).catchImpl(collector)
                if (exception != null) {
                    (payload as suspend FlowCollector<Any?>.(Throwable) -> Unit)(collector, exception)
                }
            }
            13 -> {
                // Emits nothing until every flow has produced a value, then passes the latest
                // three; the array needs at least three flows.
                val transform = payload as suspend (Any?, Any?, Any?) -> Any?
                collector.combineInternal(upstream as Array<Flow<Any?>>, { null }) { values ->
                    emit(transform(values[0], values[1], values[2]))
                }
            }
            // Same as kind 13 with four flows and a four-argument transform.
            14 -> {
                val transform = payload as suspend (Any?, Any?, Any?, Any?) -> Any?
                collector.combineInternal(upstream as Array<Flow<Any?>>, { null }) { values ->
                    emit(transform(values[0], values[1], values[2], values[3]))
                }
            }
            15 -> (upstream as Flow<Any?>).collect(FlowStateCollector(19, collector, payload))
            16 -> (upstream as Flow<Any?>).collect(InboxItemMembershipCollector(collector, payload as InboxItem, 0))
            17 -> (upstream as Flow<Any?>).collect(FlowStateCollector(21, collector, payload))
            18 -> (upstream as Flow<Any?>).collect(FlowStateCollector(22, collector, payload))
            // Any kind above 19 or below 0 falls to tag 23.
            19 -> (upstream as Flow<Any?>).collect(ChapterPositionFlow(collector, payload as ChaptersViewModel))
            else -> (upstream as Flow<Any?>).collect(FlowStateCollector(23, collector, payload))
        }
    }
}
