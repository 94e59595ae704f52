/*
 * Waits out the timeout, then resumes the owner's pending continuation, if there is one, with a
 * PointerEventTimeoutCancellationException carrying timeoutMillis.
 */
package pointer

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlinx.coroutines.delay

internal class PointerTimeoutCoroutine(
    private val timeoutMillis: Long,
    private val owner: TimeoutHolder,
) {
    suspend fun run() {
        // The two delays add up to exactly timeoutMillis.
        delay(timeoutMillis - 1)
        delay(1)
        owner.continuation?.resumeWith(
            Result.failure(
                PointerEventTimeoutCancellationException(
                    timeoutMillis
                )
            )
        )
    }
}
