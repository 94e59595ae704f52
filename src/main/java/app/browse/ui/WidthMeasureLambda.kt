/*
 * Records a layout's width in dp into a shared state on each call with fresh coordinates; both
 * cases do the same work.
 */
package app.browse.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Stores the measured width of a layout, converted to dp, in [sizeState].
 */
class WidthMeasureLambda(
    val caseIndex: Int,
    val sizeState: MutableState<Dp>,
    val density: Density,
) : Function1<LayoutCoordinates, Any> {

    override fun invoke(coordinates: LayoutCoordinates): Any {
        when (caseIndex) {
            0 -> {
                // size.width is in whole pixels, and toDp divides it by the density; for example,
                // 300 px at density 2.0 gives 150 dp.
                sizeState.value = with(density) { coordinates.size.width.toDp() }
                return Unit
            }
            else -> {
                sizeState.value = with(density) { coordinates.size.width.toDp() }
                return Unit
            }
        }
    }
}
