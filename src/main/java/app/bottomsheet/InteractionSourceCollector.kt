/*
 * Forwards every interaction from an InteractionSource to a FlowStateCollector bound to one
 * AnimatedBorderModifier.
 */
package app.bottomsheet

import androidx.compose.foundation.interaction.InteractionSource
import app.dispatch.FlowStateCollector
import kotlinx.coroutines.CoroutineScope

class InteractionSourceCollector(
    private val interactionSource: InteractionSource,
    private val owner: AnimatedBorderModifier
) {
    /**
     * Escucha las interacciones y actualiza el estado de la animación.
     */
    suspend fun run(scope: CoroutineScope) {
        // Suspends for as long as the source emits; the caller's scope is handed to the collector,
        // and cancelling the calling coroutine stops collection.
        interactionSource.interactions.collect(
            FlowStateCollector(
                kind = 20,
                owner = owner,
                scope = scope
            )
        )
    }
}
