package app.booklist.compose

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import kotlinx.coroutines.CoroutineScope

/** Animates the anchored draggable state to [isChecked] when it differs from the current value. */
class AnchoredDragCoroutine(
    private val isChecked: Boolean,
    private val anchoredDraggableState: AnchoredDraggableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = anchoredDraggableState
        val currentValue = state.currentValue
        // No animation runs when the state is already at the target value.
        if (isChecked != currentValue) {
            // Passing lastVelocity lets an ongoing drag's speed carry into the animation.
            state.animateTo(targetValue = isChecked, velocity = state.lastVelocity)
        }
    }
}
