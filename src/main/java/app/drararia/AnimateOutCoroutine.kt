/*
 * Runs the same spring from 0.1 to 1.0 (damping 0.8, stiffness 350) as AnimateInCoroutine; only
 * the FloatStateUpdater kind differs, 1 here, so that updater decides how frames reach the state.
 */
package app.drararia

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

internal class AnimateOutCoroutine(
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
                1,
            ),
        )
    }
}
