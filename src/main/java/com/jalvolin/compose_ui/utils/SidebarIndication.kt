package com.jalvolin.compose_ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SidebarIndication(
    private val color: Color,
    private val width: Dp,
    private val position: Int = POSITION_LEFT,
    private val ignoreAnimationDelay: Boolean = false,
) : Indication {

    /**
     * Builds one instance per interactionSource and restarts the press listener whenever that
     * source or instance changes.
     */
    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // Not keyed on interactionSource, so the current bar width carries over when a new source
        // creates a new instance.
        val animatedWidth = remember { Animatable(initialValue = 0f) }
        val locDensity = LocalDensity.current
        val localWidth = with(locDensity) { width.toPx() }
        // Width in pixels is fixed when the instance is created, so a later change of width or
        // density has no effect until interactionSource changes.
        val sideBarInstance = remember(interactionSource) {
            SideBarIndicationInstance(color, color, localWidth, animatedWidth)
        }.apply {
            // Updated on every recomposition but only applied after the bar hides, so a colour
            // change never shows mid-press.
            newColor = color
        }

        LaunchedEffect(sideBarInstance, interactionSource) {
            interactionSource.interactions.collect {
                when (it) {
                    is PressInteraction.Press -> {
                        // Launched separately so collect keeps running; a later animateTo on the
                        // same Animatable cancels this one.
                        launch {
                            animatedWidth.animateTo(
                                targetValue = sideBarInstance.width,
                                animationSpec = tween(
                                    durationMillis = 50,
                                    easing = LinearEasing
                                )
                            )
                        }
                    }
                    else -> {
                        if (!ignoreAnimationDelay) delay(200) // keep the press feedback visible briefly before hiding the sidebar
                        // The delay above suspends collect itself, so the next interaction waits
                        // until it ends.
                        launch {
                            animatedWidth.animateTo(
                                targetValue = 0.0f,
                                animationSpec = tween(
                                    durationMillis = 50,
                                    easing = LinearEasing
                                )
                            )
                            // Swapped once the bar has fully hidden.
                            sideBarInstance.color = sideBarInstance.newColor
                        }
                    }
                }
            }
        }

        return sideBarInstance
    }

    private inner class SideBarIndicationInstance(
        var color: Color,
        var newColor: Color,
        val width: Float,
        private val animatedWidth: Animatable<Float, AnimationVector1D>,
    ) : IndicationInstance {

        override fun ContentDrawScope.drawIndication() {
            // Content is drawn first so the bar paints over it.
            drawContent()
            // Any position other than these two throws on draw.
            val sideSize = when (position) {
                POSITION_LEFT -> Size(animatedWidth.value, size.height)
                POSITION_BOTTOM -> Size(size.width, animatedWidth.value)
                else -> throw NoWhenBranchMatchedException()
            }

            val offset = when (position) {
                POSITION_LEFT -> Offset(0.0f, 0.0f)
                // The bar grows upward from the bottom edge, e.g. height 100 and bar 8 gives a top
                // edge at 92.
                POSITION_BOTTOM -> Offset(0f, size.height - animatedWidth.value)
                else -> throw NoWhenBranchMatchedException()
            }
            drawRect(
                color = color,
                topLeft = offset,
                size = sideSize
            )
        }
    }

    // Edge of the content along which the indication bar is drawn
    private companion object {
        const val POSITION_LEFT = 0
        const val POSITION_BOTTOM = 1
    }
}
