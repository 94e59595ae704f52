/*
 * Waits one second in the given coroutine, then calls target.a() once; cancelling during the delay
 * skips that call.
 */
package app.reviewprompt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import m0.k_2

class ReviewPromptDelayTask(
    private val target: k_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(timeMillis = 1000L)
        target.a()
    }
}
