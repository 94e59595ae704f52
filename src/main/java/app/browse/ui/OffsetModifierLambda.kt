package app.browse.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Variant 0 reads two packed floats; any other variant reads two packed ints.
 */
class OffsetModifierLambda(
    private val position: Long,
    private val variant: Int
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset = when (variant) {
        0 -> {
            // position holds a packed Offset: x in the high 32 bits, y in the low 32 bits
            val x = Float.fromBits((position shr 32).toInt())
            val y = Float.fromBits((position and 0xFFFFFFFFL).toInt())
            // toInt truncates toward zero, so 3.7f becomes 3 and -3.7f becomes -3.
            IntOffset(x.toInt(), y.toInt())
        }
        // position already holds a packed IntOffset
        else -> IntOffset((position shr 32).toInt(), (position and 0xFFFFFFFFL).toInt())
    }
}
