/*
 * Draws the indication as one filled rectangle under the content. The shared width Animatable sets
 * its size, and its own progress Animatable fades it. The animation steps change those values and
 * currentValue, while drawing only reads them.
 */
package app.bottomsheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.IndicationInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class AnimatedBorderModifier(
    val config: AnimatedBorderFactory,
    var currentValue: Color,
    var targetValue: Color,
    val startPadding: Float,
    val endPadding: Float,
    val animatedWidth: Animatable<Float, AnimationVector1D>
) : IndicationInstance {
    /**
     * Used as the alpha of currentValue; it starts at 1f, which is fully opaque.
     */
    val animatedProgress = Animatable(1f)

    /**
     * Dibuja el borde con lógica dinámica de tamaño y posición
     * basada en la dirección configurada.
     */
    override fun ContentDrawScope.drawIndication() {
        // CALCULAR TAMAÑO (Size)
        val borderSize = when (config.direction) {
            // A bar of full height, starting at the left edge and animatedWidth pixels wide.
            BorderDirection.Start -> size.copy(
                width = animatedWidth.value
            )

            // A bar of full width whose height is animatedWidth.
            BorderDirection.End -> size.copy(
                height = animatedWidth.value
            )
        }
        // CALCULAR POSICIÓN (Offset)
        val topLeftOffset = when (config.direction) {
            BorderDirection.Start -> Offset.Zero
            // Anchors the bar to the bottom edge: a height of 100 and a width value of 8 give a
            // bar from y 92 to 100.
            BorderDirection.End -> Offset(0f, size.height - animatedWidth.value)
        }
        // DIBUJAR
        drawRect(
            color = currentValue.copy(alpha = animatedProgress.value),
            topLeft = topLeftOffset,
            size = borderSize
        )
        // Dibuja el contenido sobre el borde
        drawContent()
    }
}
