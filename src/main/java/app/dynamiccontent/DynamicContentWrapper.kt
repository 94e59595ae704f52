package app.dynamiccontent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.compositeOver
import app.theme.backgroundColor
import app.theme.foregroundColor

/**
 * Lazy list item content that only shows [content].
 */
internal fun lazyItemContent(
    content: @Composable () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    content()
}

/**
 * Animated visibility content that draws a full-size colored box, then [content].
 */
internal fun animatedBackdropContent(
    content: @Composable () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val background = backgroundColor()
    Box(
        Modifier.background(foregroundColor().compositeOver(background), RectangleShape)
            .fillMaxSize()
    )
    content()
}
