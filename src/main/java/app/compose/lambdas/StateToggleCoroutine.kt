package app.compose.lambdas

import androidx.compose.runtime.MutableIntState
import app.ui2.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Moves the tooltip state one step depending on [reverse]:
 * without it, 0 becomes 3 and 1 becomes 2; with it, 2 becomes 1, and 3 goes to 0,
 * waits one millisecond, then becomes 1.
 */
suspend fun CoroutineScope.toggleState(
    reverse: Boolean,
    state: MutableIntState,
) {
    // Values not listed in a branch are left as they are, so repeated calls in one direction stop
    // changing the state.
    if (!reverse) {
        when (state.intValue) {
            0 -> UiHelpers.setTooltipState(state, 3)
            1 -> UiHelpers.setTooltipState(state, 2)
        }
    } else {
        when (state.intValue) {
            2 -> UiHelpers.setTooltipState(state, 1)
            3 -> {
                UiHelpers.setTooltipState(state, 0)
                // Suspends so that 0 is written on its own before the value moves on to 1.
                delay(1L)
                UiHelpers.setTooltipState(state, 1)
            }
        }
    }
}
