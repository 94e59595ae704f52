/*
 * Waits five seconds and, if the user still has not scrolled, starts a
 * PagerScrollToOffsetCoroutine in the given scope. BannerPagerContent shares the userScrolling
 * flag and the scrollJob holder: it sets the flag and cancels the job.
 */
package app.banner

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AutoScrollLoopCoroutine(
    private val autoScroll: Boolean,
    private val userScrolling: MutableState<Boolean>,
    private val scrollJob: Ref.ObjectRef<Job?>,
    private val pagerState: PagerState,
    private val targetOffset: Float
) {
    // Starts the automatic scroll after a pause, unless the user has scrolled in the meantime.
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!autoScroll) {
            return
        }
        delay(5000L)
        if (!userScrolling.value) {
            // Cancelling the earlier job first means this holder tracks at most one auto-scroll at
            // a time.
            val currentJob = scrollJob.element
            if (currentJob != null) {
                currentJob.cancel()
            }
            scrollJob.element = scope.launch {
                PagerScrollToOffsetCoroutine(pagerState, targetOffset)()
            }
        }
    }
}
