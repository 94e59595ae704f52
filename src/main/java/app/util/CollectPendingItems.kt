/*
 * Suspends while collecting source.a through a PendingItemsCollector that gets a new empty list,
 * so each run starts tracking with no pending items and keeps hasPending updated.
 */
package app.util

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class CollectPendingItems(
    private val timeoutMillis: Long,
    private val source: D.l_2,
    private val hasPending: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items = ArrayList<Any>()
        source.a.collect(PendingItemsCollector(items, timeoutMillis, hasPending))
    }
}
