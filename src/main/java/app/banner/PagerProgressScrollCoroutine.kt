/*
 * Animates the pager by fraction times the number of banners, in pixels, over two seconds. For
 * example, 10f with four banners scrolls 40 pixels.
 */
package app.banner

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.pager.PagerState

internal class PagerProgressScrollCoroutine(
    private val pagerState: PagerState,
    private val fraction: Float,
    private val banners: List<*>
) {
    suspend operator fun invoke() {
        pagerState.animateScrollBy(
            value = fraction * banners.size,
            animationSpec = tween(
                durationMillis = 2000
            )
        )
    }
}
