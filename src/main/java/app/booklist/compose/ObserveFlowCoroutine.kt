/*
 * Collects the interactions flow of the source in the calling coroutine, giving each emitted
 * interaction to what S.k_2 builds from the collector and 2.
 */
package app.booklist.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

/** Collects the interactions of [source] into [collector]. */
class ObserveFlowCoroutine(
    private val source: MutableInteractionSource,
    private val collector: g0.r_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.interactions.collect(S.k_2(collector, 2))
    }
}
