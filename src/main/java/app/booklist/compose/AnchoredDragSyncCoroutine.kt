/*
 * Exposes the anchored draggable state's current value as a snapshot flow and passes each new
 * value to an AnchoredDragCollector built from the two offset states and the drag scope.
 */
package app.booklist.compose

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects the latest current value of the anchored draggable state. */
class AnchoredDragSyncCoroutine(
    private val anchoredDraggableState: AnchoredDraggableState<Boolean>,
    private val draggedOffsetState: State<*>,
    private val targetOffsetState: State<*>,
    private val dragScope: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // AnchoredDragLambda with kind 1 reads currentValue, so the flow emits on each change;
        // collectLatest cancels an unfinished handling when a newer value arrives.
        snapshotFlow(AnchoredDragLambda(anchoredDraggableState, 1))
            .collectLatest(AnchoredDragCollector(draggedOffsetState, targetOffsetState, dragScope))
    }
}
