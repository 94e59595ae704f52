package app.drararia

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class HeightUpdateLambda(
    private val heightState: MutableIntState,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Kind 0 expects value to be an Int. Any other kind expects LayoutCoordinates and stores
        // the measured height in pixels.
        when (kind) {
            0 -> {
                heightState.intValue = value as Int
            }

            else -> {
                heightState.intValue = (value as LayoutCoordinates).size.height
            }
        }
    }
}
