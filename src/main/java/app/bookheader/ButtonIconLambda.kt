/*
 * Supplies two small UI helpers for a header row: a factory for row-scoped composable content that
 * draws a close icon only when asked, and a Modifier extension that adds an endlessly repeating
 * white shimmer. The shimmer keeps the default theme's blend mode but uses its own timing, tilt,
 * width and a three-stop gradient.
 */
package app.bookheader

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import com.jalvolin.android.R
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.ShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * The flag is captured when the lambda is built, so a new lambda must be built for the icon to
 * appear or disappear; when false the row slot stays empty.
 */
fun buttonIconLambda(showIcon: Boolean): @Composable RowScope.() -> Unit = {
    if (showIcon) {
        Icon(
            painter = painterResource(R.drawable.ic_button_icon_close), contentDescription = stringResource(
                R.string.accessibility_close
            ), modifier = Modifier.padding(start = 4.dp), tint = ColorPalette.black
        )
    }
}

/**
 * composed lets rememberShimmer keep its animation state separately at each place the modifier is
 * used.
 */
fun Modifier.gradientShimmer(reverseGradient: Boolean): Modifier = composed {
    val baseColor = Color.White
    val lightColor = baseColor.copy(alpha = 0.7f)
    val darkColor = baseColor.copy(alpha = 0.5f)
    // False puts the 0.5 alpha at both edges and 0.7 in the middle; true swaps them, so the middle
    // is dimmer than the edges.
    val colors = if (!reverseGradient) {
        Pair(darkColor, lightColor)
    } else {
        Pair(lightColor, darkColor)
    }
    val theme = defaultShimmerTheme
    // Each sweep takes 1000 ms at constant speed and then jumps back to the start instead of
    // reversing.
    val animationSpec = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 1000, delayMillis = 0, easing = LinearEasing),
        repeatMode = RepeatMode.Restart,
    )
    val gradientShimmer = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = ShimmerTheme(
            animationSpec = animationSpec,
            blendMode = theme.blendMode,
            rotation = 5f,
            shaderColors = listOf(colors.first, colors.second, colors.first),
            shaderColorStops = null,
            shimmerWidth = 200.dp,
        ),
    )
    shimmer(customShimmer = gradientShimmer)
}
