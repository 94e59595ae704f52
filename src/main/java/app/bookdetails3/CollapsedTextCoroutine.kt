/*
 * Computes the text shown for a collapsible description and writes it into textState, running to
 * the end in one call without suspending. When layoutResult is null nothing changes, and when
 * isExpanded is true the full text is written. Otherwise, if layoutResult.d() holds, the text is
 * cut and ellipsized; if it does not, textState keeps its current value. create copies all four
 * inputs into a fresh instance, which invoke then runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.bookdetails3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class CollapsedTextCoroutine(
    val layoutResult: L0.A_2?,
    val isExpanded: Boolean,
    val textState: V.S_2,
    val text: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    public override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CollapsedTextCoroutine(layoutResult, isExpanded, textState, text, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CollapsedTextCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val layoutResult = this.layoutResult ?: return Unit
        if (isExpanded) {
            textState.setValue(text)
        } else if (layoutResult.d()) {
            // Cut the text at the end of the tenth line and drop trailing spaces and dots
            val visibleText = text.substring(0, layoutResult.f(9, false))
            var i = visibleText.lastIndex

            // Example: a cut of "Hello world. " ends with ' ' then '.', so i stops at 'd' and
            // textState gets "Hello world...". An empty or all-space cut leaves i at -1 and gives
            // just "...".
            while (i >= 0) {
                val ch = visibleText[i]
                if (ch != ' ' && ch != '.') {
                    break
                }
                i--
            }
            val trimmed = visibleText.substring(0, i + 1)
            textState.setValue(trimmed + "...")
            return Unit
        }
        return Unit
    }
}
