/*
 * Adds press-and-hold repetition to a composable. For each gesture, a pointer-input loop waits for
 * a press and launches a child coroutine that repeats the press callback on a shrinking delay. It
 * cancels that coroutine on release or cancellation. A release before the delay has dropped counts
 * as a click instead. When touch exploration is active, a clickable sits underneath so
 * accessibility actions still reach onClicked. The isTap state is shared by the repeat loop and
 * the gesture loop, and is reset at the end of each gesture.
 */
package app.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import app.accessibility.isTouchExplorationActive
import app.interaction.EventSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * While pressed and [pollInterval] is set, calls [factory] repeatedly: first after [threshold] ms,
 * then with the interval shrunk by the [variant] fraction each time, down to [initialDelay] ms.
 * [timeoutMs] enables haptic feedback on each repeat. A release before any repeat calls [onClicked].
 */
fun Modifier.repeatingGesture(

  onClicked: () -> Unit,

  factory: (Boolean) -> Unit,

  delayMs: EventSource,

  pollInterval: Boolean,

  timeoutMs: Boolean,

  threshold: Long,

  variant: Float,

  initialDelay: Long,
): Modifier = composed {
    // Updated-state wrappers let the long-lived pointerInput block call the newest lambdas without
    // being keyed on them.
    val currentOnClicked by rememberUpdatedState(onClicked)
    val currentOnPressed by rememberUpdatedState(factory)
    // True for the first repeat of a press and false after it, so factory can tell the first call
    // from later ones.
    val isTap = remember { mutableStateOf(true) }
    val haptic = LocalHapticFeedback.current

    val base = if (isTouchExplorationActive(LocalContext.current)) {
        clickable(onClick = { currentOnClicked() })
    } else {
        this
    }

    // The handler restarts only when delayMs, pollInterval or timeoutMs changes.
    base.pointerInput(delayMs, pollInterval, timeoutMs) {
        coroutineScope {
            awaitEachGesture {
                // requireUnconsumed = false lets a press already consumed by another handler, such
                // as the clickable, still start a gesture.
                val down = awaitFirstDown(requireUnconsumed = false)
                var currentDelay = threshold
                val repeatJob = launch {
                    while (pollInterval && down.pressed) {
                        delay(currentDelay)
                        currentOnPressed(isTap.value)
                        if (timeoutMs) {
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                        isTap.value = false
                        // Example: threshold 500, variant 0.2, initialDelay 100 gives waits of
                        // 500, 400, 320, 256 ms and so on, truncated by toLong, and never below
                        // 100.
                        currentDelay = (currentDelay - currentDelay * variant).toLong().coerceAtLeast(initialDelay)
                    }
                }
                val up = waitForUpOrCancellation(PointerEventPass.Main)
                // A null up means the gesture was cancelled, so no click is sent. A currentDelay
                // still equal to threshold means no repeat has lowered the delay.
                if (up != null && currentDelay == threshold) {
                    currentOnClicked()
                }
                isTap.value = true
                // Cancelling here is what stops the repeats once the press ends.
                repeatJob.cancel()
            }
        }
    }
}
