package app.drararia

import androidx.compose.runtime.MutableFloatState

/**
 * Receives each frame of an animation from 0.1 to 1.0. Mode 0 writes the value as it is, so the
 * state grows; mode 1 writes it mirrored over the same range, so the state shrinks from 1.0 to 0.1.
 */
internal class FloatStateUpdater(
    private val state: MutableFloatState,
    private val mode: Int,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        state.floatValue = if (mode == 0) value else 1.1f - value
    }
}
