/*
 * Lets BookSheet's sheet and header animations both finish before its onAnimationEnd callback
 * fires.
 */
package app.browse.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Runs both animations in parallel, then reports the current visibility.
internal suspend fun CoroutineScope.loadContentAndRun(
    isShowingContent: State<Boolean>,
    onAnimationEnd: (Boolean) -> Unit,
    firstAnimation: suspend () -> Unit,
    secondAnimation: suspend () -> Unit,
) {
    coroutineScope {
        awaitAll(
            async { firstAnimation() },
            async { secondAnimation() }
        )
        // Read after both finish, so it reports the value at completion. If the scope is cancelled
        // first, this line is not reached.
        onAnimationEnd(isShowingContent.value)
    }
}
