package app.bottomsheet

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

/**
 * Desvanece el borde, reinicia su ancho y adopta el color objetivo.
 */
class AnimateWidthSequence(
    private val owner: AnimatedBorderModifier
) {
    /**
     * The width snaps to 0 only after the 200 ms fade to alpha 0 ends, so the shrink is never
     * seen. The color is adopted while the border is invisible.
     */
    suspend fun run() {
        // RESETEO AL ESTADO DE REPOSO
        // Desvanecemos el borde llevando el progreso (alfa) a 0f.
        owner.animatedProgress.animateTo(
            targetValue = 0f,
            animationSpec = TweenSpec(
                durationMillis = 200,
                easing = LinearEasing
            )
        )
        // Aseguramos que el ancho vuelva a 0.
        owner.animatedWidth.snapTo(0f)
        // Sincronizamos el estado interno del modificador.
        owner.currentValue = owner.targetValue
    }
}
