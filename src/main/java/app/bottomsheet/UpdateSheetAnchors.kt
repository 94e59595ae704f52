/*
 * A suspend lambda that recomputes the sheet's two drag anchors from its measured height and
 * applies them to the draggable state without suspending. Hidden sits at sheetHeight and Expanded
 * sits at sheetHeight minus the measured height. The state's target is then kept on the anchor
 * nearest the current offset.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bottomsheet

import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class UpdateSheetAnchors(
    val bottomSheetState: BottomSheetState,
    val sheetHeight: Float,
    val sheetSize: IntSize,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UpdateSheetAnchors(bottomSheetState, sheetHeight, sheetSize, completion as Continuation<Any?>) as Continuation<Unit>
    }

    /**
     * The result of invokeSuspend is dropped. Since it never suspends, the whole update has
     * happened when this returns.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        (create(scope, completion) as UpdateSheetAnchors).invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        result.throwOnFailure()
        val size = sheetSize.height.toFloat()
        val anchors = DraggableAnchors {
            BottomSheetValue.Hidden at sheetHeight
            // Example: a sheetHeight of 2000 and a measured height of 800 put Hidden at 2000 and
            // Expanded at 1200.
            BottomSheetValue.Expanded at sheetHeight - size
        }

        val state = bottomSheetState.draggableState

        // Keep the anchor closest to the current offset, else the current target
        val newOffset = if (state.offset.isNaN()) {
            state.targetValue
        } else {
            // Continuing the example, an offset of 1500 is 300 from Expanded and 500 from Hidden,
            // so Expanded is kept.
            anchors.closestAnchor(state.offset) ?: state.targetValue
        }

        // Passing the chosen value keeps the state on an anchor that exists in the new set.
        state.updateAnchors(anchors, newOffset)
        return Unit
    }
}
