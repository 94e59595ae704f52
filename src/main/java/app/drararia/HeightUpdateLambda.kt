package app.drararia

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class HeightUpdateLambda(
    private val heightState: MutableIntState,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val i1 = heightState
        // Kind 0 expects p1 to be an Int. Any other kind expects LayoutCoordinates and stores the
        // measured height in pixels.
        when (kind) {
            0 -> {
                val i2 = p1 as Int
                i1.intValue = i2
            }

            else -> {
                val i2 = p1 as LayoutCoordinates
                i1.intValue = i2.size.height
            }
        }
    }
}
