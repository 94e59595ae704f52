/*
 * Adds a Modifier extension that draws a shimmer whose fade direction depends on dark mode. Inside
 * composed, a shimmer is remembered with a custom theme and then attached to the modifier, so each
 * call site keeps its own animation state.
 */
package com.jalvolin.compose_ui.extensions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.ShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

fun Modifier.customShimmer(isDarkMode: Boolean): Modifier = composed {
    // ShimmerBounds.View sizes the shimmer to this element's own bounds.
    val shimmer = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = run {
            // Builds the alpha pair. Dark mode goes from 0.7 to 0.5, and light mode goes from 0.5
            // to 0.7. Both colors keep Color.Unspecified's other channels and are unpacked to raw
            // values.
            val (initialColor, targetColor) = Color.Unspecified
                .let {
                    if (isDarkMode) {
                        it.copy(alpha = 0.7f) to it.copy(alpha = 0.5f)
                    } else {
                        it.copy(alpha = 0.5f) to it.copy(alpha = 0.7f)
                    }
                }.let { it.first.value to it.second.value }
            // The shader colors run initial, target, initial, so the band returns to the start
            // color at both edges. A 1000 ms linear tween repeats indefinitely.
            ShimmerTheme(
                animationSpec = infiniteRepeatable(
                    tween(
                        1000,
                        easing = LinearEasing
                    ),
                ),
                blendMode = defaultShimmerTheme.blendMode,
                rotation = 5f,
                shaderColors = listOf(
                    Color(initialColor),
                    Color(targetColor),
                    Color(initialColor),
                ),
                shaderColorStops = null,
                shimmerWidth = 200.dp,
            )
        },
    )

    this.shimmer(shimmer)
}
