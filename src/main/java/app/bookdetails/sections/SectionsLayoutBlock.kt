package app.bookdetails.sections

import androidx.compose.ui.layout.Placeable

/**
 * Placement step built by SectionsMeasurePolicy. The y offsets are computed there, and every child
 * sits at x = 0.
 */
class SectionsLayoutBlock(
    val headerLayoutPlaceable: Placeable,
    val specialStatesPlaceable: Placeable,
    val specialStatesY: Int,
    val consumeButtonsPlaceable: Placeable,
    val consumeButtonsY: Int
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Children are placed in the order header, special states, consume buttons.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        scope.run {
            // Place the header layout at the top
            headerLayoutPlaceable.placeRelative(0, 0)

            // Place the special states section below the header
            specialStatesPlaceable.placeRelative(0, specialStatesY)

            // Place the consume buttons so they overlap the bottom of the header
            consumeButtonsPlaceable.placeRelative(0, consumeButtonsY)
        }
    }
}
