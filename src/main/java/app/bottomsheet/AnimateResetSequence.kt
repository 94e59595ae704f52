package app.bottomsheet

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

/**
 * Retrae el ancho hasta 0 y adopta el valor final.
 */
class AnimateResetSequence(
    private val owner: AnimatedProgressBar,
    private val modifier: AnimatedBarModifier
) {
    /**
     * modifier.steps is used as the duration in milliseconds. startOffset takes endOffset only
     * after the retraction finishes.
     */
    suspend fun run() {
        // RETRAE: el ancho vuelve a 0
        owner.animatedWidth.animateTo(
            targetValue = 0f,
            animationSpec = TweenSpec(
                durationMillis = modifier.steps,
                easing = LinearEasing
            )
        )
        // Sincronizamos el estado interno
        owner.startOffset = owner.endOffset
    }
}
