/*
 * Modifier factory that makes content vertically draggable and calls onSwipe once a single drag
 * delta passes the threshold, which is converted from Dp to pixels. enabled chooses the direction:
 * true fires on downward (positive) deltas, and false fires on upward (negative) deltas. The delta
 * callback and the onDragStopped handler share one trigger flag.
 */
package app.util

import S.M0_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

class SwipeToDismissModifier(
    private val enabled: Boolean,
    private val threshold: Dp,
    private val onSwipe: Function0<Unit>
) : Function3<Modifier, Composer?, Int, Modifier> {

    override operator fun invoke(composed: Modifier, composer: Composer?, changed: Int): Modifier {
        // Converted with the current density; for example, 24.dp at a density of 2.0 gives 48
        // pixels.
        val thresholdPx = with(LocalDensity.current) { threshold.toPx() }
        // The same reference goes to the delta callback and to onDragStopped.
        val isSwipeActionTriggered = Ref.BooleanRef()

        val detector = if (enabled) {
            rememberDraggableState(SwipeThresholdAction(isSwipeActionTriggered, thresholdPx, onSwipe, 0))
        } else {
            rememberDraggableState(SwipeThresholdAction(isSwipeActionTriggered, thresholdPx, onSwipe, 1))
        }

        return composed.draggable(detector, Orientation.Vertical,
            onDragStopped = M0_2(isSwipeActionTriggered, null, 2))
    }
}
