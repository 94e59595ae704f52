/*
 * Either launches a progress scroll of the pager (variant 0, which returns Unit) or builds a
 * partial path for a draw animation (any other variant, which returns the new Path). owner, target
 * and extra are cast according to variant, so callers must pass matching types.
 */
package app.banner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import app.ui.support2.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerAnimationLambda(
    private val owner: Any,
    private val target: Any,
    private val amount: Float,
    private val extra: Any,
    private val variant: Int
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (variant) {
            0 -> {
                val scope = owner as CoroutineScope
                val pagerState = target as PagerState
                val banners = extra as List<*>
                scope.launch {
                    PagerProgressScrollCoroutine(pagerState, amount, banners)()
                }
                return Unit
            }
            else -> {
                val pathMeasure = owner as PathMeasure
                val path = target as Path
                val drawPathAnimation = extra as Animatable<Float, AnimationVector1D>
                val segment = Path()
                pathMeasure.setPath(path, false)
                val start = amount + 1
                // The animation value is shifted down by 1.5 and clamped to 0..1. A value of 2.0
                // gives 0.5, so the segment ends at half the path length, and any value at or
                // below 1.5 gives 0.
                val progress = UiHelpers.coerceFloatInRange(drawPathAnimation.value - 1.5f, 0.0f, 1.0f)
                pathMeasure.getSegment(start, pathMeasure.length * progress, segment, true)
                return segment
            }
        }
    }
}
