/*
 * Runs a suspending block and sends its TelnetroResult to one of two callbacks. The public
 * constructors set kind from the shape of the success callback, and invoke relies on kind to cast
 * that callback back to the same type.
 */
package app.epub.resource

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Private so that kind always matches the lambda type the object was built with.
 */
class ResultCallbackCoroutine private constructor(
    private val kind: Int,
    private val block: suspend () -> TelnetroResult<*>,
    private val onSuccess: Function<Unit>,
    private val onError: (TelnetroException) -> Unit
) {
    constructor(
        block: suspend () -> TelnetroResult<*>,
        onSuccess: (Any?) -> Unit,
        onError: (TelnetroException) -> Unit
    ) : this(0, block, onSuccess, onError)

    constructor(
        block: suspend () -> TelnetroResult<*>,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) : this(1, block, onSuccess, onError)

    // Runs the block and hands its result to the success callback (with the data for kind 0) or to the error callback
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        when (val result = block()) {
            is TelnetroResult.Success<*> -> {
                if (kind == 0) {
                    (onSuccess as (Any?) -> Unit)(result.data)
                } else {
                    (onSuccess as () -> Unit)()
                }
            }
            is TelnetroResult.Error -> onError(result.exception)
        }
    }
}
