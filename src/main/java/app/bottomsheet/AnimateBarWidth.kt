/*
 * A suspend lambda that runs with a CoroutineScope receiver and animates the progress bar's shared
 * Animatable from its current value up to the bar's maxWidth in pixels. It is a two-step state
 * machine. The first pass starts a linear tween and suspends, and the second pass runs when the
 * animation ends and only checks the result. With the default 50 ms and a maxWidth of 8 px, the
 * width reaches 4 px after 25 ms.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bottomsheet

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that moves animatedWidth from its current value to maxWidth. It uses a tween of
 * bar.animationDurationMillis (50 ms) with easing LinearEasing.
 */
class AnimateBarWidth(
    val state: AnimatedProgressBar,
    val bar: AnimatedBarModifier,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    /**
     * Resume point of the state machine: 0 before the tween starts, 1 after it has been started.
     */
    var label = 0

    /**
     * Each launch gets a fresh instance with its own label, built from the same state and bar.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AnimateBarWidth(state, bar, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as AnimateBarWidth).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.throwOnFailure()
                val progressBar = this.state
                val animatedWidth = progressBar.animatedWidth
                // Grow the bar to its full stroke width
                val spec = TweenSpec<Float>(durationMillis = bar.animationDurationMillis, easing = LinearEasing)
                this.label = 1
                // animateTo suspends until the tween ends or is cancelled. If it returns without
                // suspending, control falls through to return Unit.
                if (animatedWidth.animateTo(progressBar.maxWidth, spec, this) === coroutineSuspended) {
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
