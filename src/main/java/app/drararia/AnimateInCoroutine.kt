/*
 * Suspends the calling coroutine until a spring animation from 0.1 to 1.0 settles, feeding each
 * frame's value and velocity to a FloatStateUpdater of kind 0 on the state.
 */
package app.drararia

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

internal class AnimateInCoroutine(
    private val state: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        animate(
            0.1f,
            1.0f,
            animationSpec = spring(
                0.8f,
                350.0f,
            ),
            block = FloatStateUpdater(
                state,
                0,
            ),
        )
    }
}
