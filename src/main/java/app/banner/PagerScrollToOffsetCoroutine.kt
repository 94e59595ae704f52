/*
 * Suspends for as long as ComposeHelpers.animateBounce runs on the pager with targetOffset.
 * AutoScrollLoopCoroutine runs it as its cancellable job.
 */
package app.banner

import androidx.compose.foundation.pager.PagerState
import app.ui.common3.ComposeHelpers

internal class PagerScrollToOffsetCoroutine(
    private val pagerState: PagerState,
    private val targetOffset: Float
) {
    suspend operator fun invoke() {
        ComposeHelpers.animateBounce(pagerState, targetOffset)
    }
}
