/*
 * Wraps one update of a captured Compose state as a no-argument lambda, with kind choosing the
 * update. Every kind except 3 writes the state and returns Unit.
 */
package app.banner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class StateUpdateLambda(
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            (state as MutableState<Any?>).value = null
            Unit
        }
        1 -> {
            val mutableState = state as MutableState<Boolean>
            mutableState.value = !mutableState.value
            Unit
        }
        2 -> {
            (state as MutableState<Boolean>).value = false
            Unit
        }
        // Kind 3 only reads the state. A numeric state holding Int 5 returns 5.0f.
        3 -> ((state as State<*>).value as Number).toFloat()
        // Kind 4 performs the same toggle as kind 1.
        4 -> {
            val mutableState = state as MutableState<Boolean>
            mutableState.value = !mutableState.value
            Unit
        }
        5 -> {
            (state as MutableState<Float>).value = 0f
            Unit
        }
        6 -> {
            (state as MutableState<Boolean>).value = true
            Unit
        }
        else -> {
            // Any kind above 6, or any negative kind, increments an Int state, so 2 becomes 3.
            val indexState = state as MutableState<Int>
            indexState.value = indexState.value + 1
            Unit
        }
    }
}
