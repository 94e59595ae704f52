/*
 * Adapts one captured callback to several one-argument call sites, where the kind decides how the
 * argument is cast and whether Unit or a computed value comes back. Kinds 0 and 4 log through
 * Timber before calling, kind 1 wraps the callback's number in an OffsetValue, kind 2 publishes it
 * as progress, and kinds 6 and 7 return a Boolean gate for sheet states.
 */
package app.login

import app.ui.units.Density
import app.ui.units.OffsetValue
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.foundation.text.KeyboardActionScope
import timber.log.Timber

/** Single-argument callbacks; [lambdaKind] selects which one runs. */
class CallbackLambda(
    val callback: (() -> Any?)?,
    val lambdaKind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (lambdaKind) {
            0 -> {
                // A null or non-String argument makes this cast throw before anything is logged or
                // called.
                val s = p1 as String
                Timber.d("Customer support link clicked: $s")
                callback!!()
                return Unit
            }
            1 -> {
                val density = p1 as Density
                val offset = packIntsToLong(roundFloatToInt((callback!!() as Number).toFloat()), 0)
                return OffsetValue(offset)
            }
            2 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // The callback's value is reported against the fixed 0..1 range with zero steps.
                receiver.progressBarRangeInfo = ProgressBarRangeInfo((callback!!() as Number).toFloat(), 0.0f..1.0f, 0)
                return Unit
            }
            3 -> {
                p1 as KeyboardActionScope
                // Only this kind tolerates a null callback, which the safe call skips.
                callback?.invoke()
                return Unit
            }
            4 -> {
                p1 as Unit
                Timber.d("Offline to online signal collected, onRetry invoked")
                callback!!()
                return Unit
            }
            5 -> {
                val result = p1 as LoopFlag
                if (result.hasOverflow()) {
                    callback!!()
                }
                return Unit
            }
            6 -> {
                val state = p1 as SheetValue
                // Only the Expanded state consults the callback, whose result must be a Boolean;
                // every other state returns true.
                val allowed = if (state == SheetValue.Expanded) (callback!!() as Boolean) else true
                return allowed
            }
            7 -> {
                val state = p1 as SheetValue
                val allowed = if (state == SheetValue.Expanded) (callback!!() as Boolean) else true
                return allowed
            }
            else -> {
                val bool = p1 as Boolean
                callback!!()
                return Unit
            }
        }
    }
}
