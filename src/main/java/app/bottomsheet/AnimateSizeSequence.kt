package app.bottomsheet

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

/**
 * Muestra el borde y expande su ancho hasta el padding final.
 */
class AnimateSizeSequence(
    private val owner: AnimatedBorderModifier
) {
    suspend fun run() {
        // PASO 2: SIZE (Expansión del valor real)
        owner.animatedProgress.stop()
        owner.animatedProgress.snapTo(1f)
        // Detenemos cualquier animación en curso del ancho
        owner.animatedWidth.stop()
        // Grows from wherever the width stands now to endPadding in 100 ms, for example from
        // startPadding after the padding sequence.
        owner.animatedWidth.animateTo(
            targetValue = owner.endPadding,
            animationSpec = TweenSpec(
                durationMillis = 100,
                easing = LinearEasing
            )
        )
    }
}
