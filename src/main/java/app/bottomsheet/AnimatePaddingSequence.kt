package app.bottomsheet

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

/**
 * Muestra el borde y expande su ancho hasta el padding inicial.
 */
class AnimatePaddingSequence(
    private val owner: AnimatedBorderModifier
) {
    suspend fun run() {
        // FASE 1: PADDING (Visible, Pequeño)
        owner.animatedProgress.stop()
        // Alpha jumps to full at once, cutting short any running fade, so the 50 ms growth to
        // startPadding is visible.
        owner.animatedProgress.snapTo(1f)
        // Detenemos cualquier animación en curso del ancho
        owner.animatedWidth.stop()
        // PADDING APARECE
        owner.animatedWidth.animateTo(
            targetValue = owner.startPadding,
            animationSpec = TweenSpec(
                durationMillis = 50,
                easing = LinearEasing
            )
        )
    }
}
