/*
 * Coroutine body that passes animatable and targetValue as a Float to z0_2.m with the caller's
 * continuation, and returns COROUTINE_SUSPENDED when that call suspends or Unit otherwise.
 */
package app.ui.compose

import A.Y0_2
import B.z0_2
import ah.D_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class OffsetAnimationCoroutine(
    val animatable: Y0_2,
    val targetValue: Int
) : kotlin.jvm.functions.Function2<D_2, kotlin.coroutines.Continuation<Unit>, Any?> {
    override fun invoke(scope: D_2, continuation: kotlin.coroutines.Continuation<Unit>): Any? {
        val result = z0_2.m(animatable, targetValue.toFloat(), continuation)
        // Either still suspended, or the animation has already finished
        return if (result === COROUTINE_SUSPENDED) result else Unit
    }
}
