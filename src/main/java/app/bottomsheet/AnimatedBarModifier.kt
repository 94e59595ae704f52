/*
 * An Indication that gives each use site one AnimatedProgressBar, sized from strokeWidth in pixels
 * and sharing a remembered Animatable. It also launches an effect that feeds interactions into
 * that bar. The bar is the IndicationInstance returned to Compose. AnimatedBarEffect and
 * AnimateBarWidth change its animatedWidth, and AnimatedProgressBar reads that width when drawing.
 */
package app.bottomsheet

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

class AnimatedBarModifier(
    val containerColor: Color,
    val strokeWidth: Dp,
    val position: Position = Position.Start,
    val reversed: Boolean = false,
) : Indication {

    // When true the bar is drawn before the content
    val drawBehindContent: Boolean = false
    /**
     * Tween length in milliseconds used by AnimateBarWidth.
     */
    val animationDurationMillis: Int = 50
    val progressAnimationDuration: Long = 200L

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // Remembered without keys, so the same width value survives when the bar below is rebuilt.
        val animatedWidth = remember { Animatable(0.0f) }
        val maxWidth = with(LocalDensity.current) { strokeWidth.toPx() }

        // Rebuilt when the interaction source or the pixel width changes, for example after a
        // density change. Both colour fields start as containerColor.
        val bar = remember(interactionSource, maxWidth) {
            AnimatedProgressBar(
                bar = this,
                startOffset = this.containerColor,
                endOffset = this.containerColor,
                maxWidth = maxWidth,
                animatedWidth = animatedWidth,
            )
        }
        // Refreshed on every recomposition, so endOffset follows containerColor even when the
        // remembered bar is reused.
        bar.endOffset = this.containerColor

        // The AnimatedBarEffect is the effect body, not a key, so collection restarts only when
        // bar or interactionSource change.
        LaunchedEffect(bar, interactionSource, AnimatedBarEffect(interactionSource, bar, this, null))
        return bar
    }
}
