/*
 * A suspend lambda with a PointerInputScope receiver that wraps the onDragStart and onDragEnd
 * callbacks in a ScreenCallbackLambda of kind 2. It hands that wrapper, together with the pointer
 * scope, to B.S1_2.d. Like the other suspend lambdas here, it runs as a two-step state machine:
 * the first pass makes the call and suspends if that call does, and the second only rethrows a
 * failure.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bottomsheet

import androidx.compose.ui.input.pointer.PointerInputScope
import app.booklist.ui.ScreenCallbackLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class DragGestureEffect(
    val onDragStart: () -> Unit,
    val onDragEnd: () -> Unit,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (PointerInputScope, Continuation<Any?>) -> Any? {

    var label = 0
    /**
     * Receiver saved by create and cast back to PointerInputScope on the first pass.
     */
    var pointerInputScope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val effect = DragGestureEffect(onDragStart, onDragEnd, completion as Continuation<Any?>)
        effect.pointerInputScope = value
        return effect as Continuation<Unit>
    }

    override fun invoke(scope: PointerInputScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as DragGestureEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.throwOnFailure()
                val scope = this.pointerInputScope as PointerInputScope
                val lambda = ScreenCallbackLambda(2, onDragStart, onDragEnd)
                // Set before the call so the resume after suspension goes to branch 1 instead of
                // repeating the call.
                this.label = 1
                if (B.S1_2.d(scope, null, lambda, this, 7) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }
}
