/*
 * A suspend lambda, launched as the bar's effect, that collects every Interaction from the given
 * InteractionSource. It feeds them into an InteractionCollector built from the progress bar, the
 * effect's own CoroutineScope and the modifier. create stores the receiving scope in the scope
 * field, and the first pass reads it back so the collector can work in that scope.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bottomsheet

import androidx.compose.foundation.interaction.InteractionSource
import app.flow.InteractionCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class AnimatedBarEffect(
    val interactionSource: InteractionSource,
    val state: AnimatedProgressBar,
    val bar: AnimatedBarModifier,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {

    var label = 0
    /**
     * Holds the CoroutineScope receiver passed to create. It is typed Any? and cast back on the
     * first pass.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val effect = AnimatedBarEffect(interactionSource, state, bar, completion as Continuation<Any?>)
        effect.scope = value
        return effect as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as AnimatedBarEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.throwOnFailure()
                val coroutineScope = this.scope as CoroutineScope
                val interactions = this.interactionSource.interactions
                val collector = InteractionCollector(this.state, coroutineScope, this.bar, 7)
                // Set before collecting so that a resume after collect finishes lands in the
                // branch that only checks for failure.
                this.label = 1
                // The interactions flow never completes, so this stays suspended
                interactions.collect(collector, this)
                return coroutineSuspended
            }
            1 -> {
                result.throwOnFailure()
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
