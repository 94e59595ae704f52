/*
 * Lays out at most three children, measuring each against the same incoming constraints. The
 * layout takes the first child's size, or zero when there are no children. The second child starts
 * at the first child's right edge, and the third is drawn over the first at the origin. Any
 * children past the third are never measured or placed.
 */
package app.bookheader

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

object ThreeItemMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {

        val placeable0 = measurables.getOrNull(0)?.measure(constraints)
        val placeable1 = measurables.getOrNull(1)?.measure(constraints)
        val placeable2 = measurables.getOrNull(2)?.measure(constraints)

        return layout(
            placeable0?.width ?: 0,
            placeable0?.height ?: 0,
            emptyMap(),
        ) {

            placeable0?.placeRelative(
                0,
                0,
            )

            placeable1?.placeRelative(
                placeable0?.width ?: 0,
                0,
            )

            // Placed last, so it draws on top of the first child.
            placeable2?.placeRelative(
                0,
                0,
            )

        }
    }
}
