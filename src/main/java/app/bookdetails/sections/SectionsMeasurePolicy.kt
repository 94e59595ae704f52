package app.bookdetails.sections

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measure policy for the BookDetails page sections layout.
 * Handles measurement and placement of header, special states, and consume buttons sections.
 */
object SectionsMeasurePolicy : MeasurePolicy {
    /**
     * Expects exactly three children, in the order header, special states, consume buttons. Fewer
     * throws IndexOutOfBoundsException, and extra ones are never measured.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val headerLayoutPlaceable = measurables[0].measure(constraints)

        // Measure special states section
        val specialStatesPlaceable = measurables[1].measure(constraints)

        // Measure consume buttons section
        val consumeButtonsPlaceable = measurables[2].measure(constraints)

        // Calculate total height
        val consumeButtonsPartiallyOverCover =
            headerLayoutPlaceable.height + specialStatesPlaceable.height + (consumeButtonsPlaceable.height / 2)

        // Width follows the header only. Example: header 400, special states 60 and buttons 80
        // give a height of 500. The buttons then span y 360 to 440, covering the header's last 40
        // px, and the special states span 440 to 500. Odd button heights round down.
        return layout(headerLayoutPlaceable.width, consumeButtonsPartiallyOverCover, emptyMap(), SectionsLayoutBlock(
            headerLayoutPlaceable = headerLayoutPlaceable, specialStatesPlaceable = specialStatesPlaceable, specialStatesY = headerLayoutPlaceable.height + (consumeButtonsPlaceable.height / 2), consumeButtonsPlaceable =
            consumeButtonsPlaceable, consumeButtonsY = headerLayoutPlaceable.height - (consumeButtonsPlaceable.height / 2)
        ))
    }
}
