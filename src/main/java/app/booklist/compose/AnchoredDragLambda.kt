package app.booklist.compose

import androidx.compose.foundation.gestures.AnchoredDraggableState

/** Reads from the anchored draggable state; [kind] 0 returns `g()`, otherwise the current value. */
class AnchoredDragLambda(
    private val anchoredDraggableState: AnchoredDraggableState<Boolean>,
    private val kind: Int,
) : () -> Any? {
    /**
     * Kind 1 is read inside snapshotFlow, so the currentValue read is tracked there.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> anchoredDraggableState.g()
            else -> anchoredDraggableState.currentValue
        }
}
