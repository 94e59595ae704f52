/*
 * Supplies an indication that paints a colored bar behind pressed content. For each interaction
 * source, it converts the Dp paddings to pixels, remembers one AnimatedBorderModifier and launches
 * a collector that feeds that source's interactions into it.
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

class AnimatedBorderFactory(
    val minPadding: Dp,
    val maxPadding: Dp,
    val initialColor: Color
) : Indication {
    /**
     * Fixed at Start, so the modifier always draws a left-aligned bar that spans the full height.
     */
    val direction = BorderDirection.Start

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // Not keyed, so this Animatable outlives a rebuilt modifier and the bar keeps its current
        // width.
        val width = remember { Animatable(0f) }
        val density = LocalDensity.current
        // For example, 4.dp at density 2 gives 8f; a change in either pixel value rebuilds the
        // modifier.
        val startPadding = with(density) { minPadding.toPx() }
        val endPadding = with(density) { maxPadding.toPx() }
        // apply resets targetValue to initialColor on every recomposition, even when the
        // remembered instance is reused.
        return remember(interactionSource, startPadding, endPadding) {
            AnimatedBorderModifier(
                config = this,
                currentValue = initialColor,
                targetValue = initialColor,
                startPadding = startPadding,
                endPadding = endPadding,
                animatedWidth = width
            )
        }.apply { targetValue = initialColor }.also {
            // Keyed on the instance and the source, so a new modifier or source cancels the old
            // collection and starts a fresh one.
            LaunchedEffect(it, interactionSource) {
                InteractionSourceCollector(
                    interactionSource = interactionSource,
                    owner = it
                ).run(this)
            }
        }
    }
}
