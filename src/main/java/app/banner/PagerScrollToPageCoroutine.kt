/*
 * Animates to the page after the given one over 800 milliseconds with no offset fraction.
 * PagerActionLambda passes its index here, so an index of 0 lands on page 1.
 */
package app.banner

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

internal class PagerScrollToPageCoroutine(private val pagerState: PagerState, private val page: Int) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(
            page = page + 1,
            pageOffsetFraction = 0.0f,
            animationSpec = tween(
                durationMillis = 800
            )
        )
    }
}
