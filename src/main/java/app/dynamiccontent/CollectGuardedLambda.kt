/*
 * Collects the online flag through FlagGuardCollector variant 0, which forwards only false-to-true
 * switches.
 */
package app.dynamiccontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class CollectGuardedLambda(
    private val isOnlineFlow: Flow<Boolean>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        // This holder is new for each call, so each collection starts with no previous value.
        val previous = Ref.ObjectRef<Any?>()
        isOnlineFlow.collect(FlagGuardCollector(0, collector as FlowCollector<Any?>, previous))
    }
}
