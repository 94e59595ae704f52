/*
 * Collects a flow and hands each emitted value to a callback.
 */
package app.bottomsheet

import kotlinx.coroutines.flow.Flow

class CollectFlowLambda(
    private val flow: Flow<Any?>,
    private val block: (Any?) -> Unit
) {
    suspend fun run() {
        // Kind 0 routes each value to block; this returns once the flow completes.
        flow.collect(
            FlowCollectorAdapter(
                kind = 0,
                target = block
            )
        )
    }
}
