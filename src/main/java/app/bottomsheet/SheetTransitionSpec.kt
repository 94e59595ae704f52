/*
 * Builds the enter or exit transition for AnimatedContent content moving in one fixed direction.
 * Each transition pairs a spring slide (damping 0.95, stiffness 350) with a 100 ms linear fade.
 * Because an instance is a function of the transition scope, it can be handed over as a transition
 * factory. It returns Any, and kind decides whether that value is an EnterTransition or an
 * ExitTransition.
 */
package app.bottomsheet

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

// Kind 0 slides the content in and fades it in; any other kind slides it out and fades it out.
private class SheetTransitionSpec(
    val towards: AnimatedContentTransitionScope.SlideDirection,
    val kind: Int,
) : (AnimatedContentTransitionScope<*>) -> Any {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): Any =
        when (kind) {
            0 -> {
                // The lambda receives the full slide offset and adds 200 px, so content starts
                // beyond the edge. For a 1000 px container it starts 1200 px away.
                scope.slideIntoContainer(
                    towards = towards,
                    animationSpec = spring(dampingRatio = 0.95f, stiffness = 350f),
                    initialOffset = { (it * 1).plus(200) },
                ) +
                    fadeIn(
                        tween(
                            durationMillis = 100,
                            easing = LinearEasing,
                        ),
                    )
            }

            else -> {
                // The exit target uses the same offset plus 200 px, so content leaves past the
                // edge as far as it entered from.
                scope.slideOutOfContainer(
                    towards = towards,
                    animationSpec = spring(dampingRatio = 0.95f, stiffness = 350f),
                    targetOffset = { (it * 1).plus(200) },
                ) +
                    fadeOut(
                        tween(
                            durationMillis = 100,
                            easing = LinearEasing,
                        ),
                    )
            }
        }
}
