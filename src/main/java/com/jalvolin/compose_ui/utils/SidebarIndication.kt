/*
 * Draws a solid bar along the left or bottom edge of a pressable element that grows while it is
 * pressed and shrinks afterwards. Compose asks SidebarIndication for one node per interaction
 * source. Each node collects that source's interactions from onAttach and drives a shared
 * Animatable. Its draw method reads the Animatable's current value to size a rectangle painted
 * over the content.
 */
package com.jalvolin.compose_ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SidebarIndication(
    private val color: Color,
    private val width: Dp,
    private val position: Int = POSITION_LEFT,
    private val ignoreAnimationDelay: Boolean = false,
) : IndicationNodeFactory {

    /**
     * Builds one node per interactionSource; the node listens to that source's presses while it is
     * attached.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        SideBarIndicationNode(interactionSource)

    /**
     * Compares all four constructor values; hashCode below mixes the same four with the
     * multiply-by-31 scheme so equal factories also hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is SidebarIndication && color == other.color && width == other.width &&
            position == other.position && ignoreAnimationDelay == other.ignoreAnimationDelay

    override fun hashCode(): Int =
        ((color.hashCode() * 31 + width.hashCode()) * 31 + position) * 31 + ignoreAnimationDelay.hashCode()

    private inner class SideBarIndicationNode(
        private val interactionSource: InteractionSource,
    ) : Modifier.Node(), DrawModifierNode {

        // Current bar thickness in pixels, shared by the interaction collector and draw; it starts
        // at 0 so nothing shows before the first press.
        private val animatedWidth = Animatable(initialValue = 0f)

        override fun onAttach() {
            // Width in pixels is fixed when the node attaches, so a later density change has no
            // effect until a new node is made.
            val barWidth = with(requireDensity()) { width.toPx() }
            coroutineScope.launch {
                interactionSource.interactions.collect {
                    // Only a Press grows the bar; every other interaction, whether Release, Cancel
                    // or a non-press one such as hover or focus, shrinks it.
                    when (it) {
                        is PressInteraction.Press -> {
                            // Each animation runs in a child coroutine so the collector keeps
                            // receiving interactions, and a newer animateTo on the same Animatable
                            // cancels the one in progress.
                            launch {
                                animatedWidth.animateTo(
                                    targetValue = barWidth,
                                    animationSpec = tween(
                                        durationMillis = 50,
                                        easing = LinearEasing
                                    )
                                )
                            }
                        }
                        else -> {
                            // This delay suspends the collector itself rather than the launched
                            // child, so later interactions wait until it ends.
                            if (!ignoreAnimationDelay) delay(200) // keep the press feedback visible briefly before hiding the sidebar
                            launch {
                                animatedWidth.animateTo(
                                    targetValue = 0.0f,
                                    animationSpec = tween(
                                        durationMillis = 50,
                                        easing = LinearEasing
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        override fun ContentDrawScope.draw() {
            // Content is drawn first so the bar paints on top of it.
            drawContent()
            // For POSITION_LEFT the bar is animatedWidth wide and full height at the top-left
            // corner; for POSITION_BOTTOM it is full width and animatedWidth tall, so at height 48
            // and value 4 it starts at y = 44. Any other position throws on every draw.
            val sideSize = when (position) {
                POSITION_LEFT -> Size(animatedWidth.value, size.height)
                POSITION_BOTTOM -> Size(size.width, animatedWidth.value)
                else -> throw NoWhenBranchMatchedException()
            }

            val offset = when (position) {
                POSITION_LEFT -> Offset(0.0f, 0.0f)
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
