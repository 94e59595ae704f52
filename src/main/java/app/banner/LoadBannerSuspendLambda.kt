package app.banner

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the banner content back to its top.
 */
class LoadBannerSuspendLambda(val scrollState: ScrollState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // This animates rather than jumps, and suspends until the animation finishes or is
        // cancelled.
        scrollState.animateScrollTo(0)
    }
}
