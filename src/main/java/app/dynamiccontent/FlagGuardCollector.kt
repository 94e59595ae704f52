package app.dynamiccontent

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Variant 0 forwards `true` whenever a boolean value turns true after having been false;
 * the first value is never forwarded. Other variants forward every value and store any
 * exception thrown downstream in [outcome] before rethrowing it.
 */
internal class FlagGuardCollector(
    private val variant: Int,
    private val delegate: FlowCollector<Any?>,
    private val outcome: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (variant == 0) {
            this.emitBoolean(value as Boolean)
        } else {
            try {
                delegate.emit(value)
            } catch (pending: Throwable) {
                // Records the downstream failure for the caller before rethrowing it.
                outcome.element = pending
                throw pending
            }
        }
    }

    suspend fun emitBoolean(value: Boolean) {
        // outcome starts as null, so the first value is never forwarded. After that it holds the
        // negation of the previous value, so true passes only when it follows false. For example,
        // false, true, true emits one true.
        if (outcome.element == true && value) {
            delegate.emit(true)
        }
        outcome.element = !value
    }
}
