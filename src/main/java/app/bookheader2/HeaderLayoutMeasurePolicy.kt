/*
 * Measures each header child with the incoming constraints and overlaps the later children on the
 * bottom edge of the first, whose width sets the layout width. Phase 0 (THREE_PLACEABLE_POLICY)
 * needs three children and left-aligns the second and third; phase 1 (TWO_PLACEABLE_POLICY) needs
 * two and centres the second. Fewer children fail on the list index.
 */
package app.bookheader2

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

class HeaderLayoutMeasurePolicy private constructor(private val phase: Int) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        when (phase) {
            0 -> {
                val content0 = measurables[0].measure(constraints)
                val content1 = measurables[1].measure(constraints)
                val content2 = measurables[2].measure(constraints)

                // Example: a first child 200 px tall and a second 40 px tall give offsetY 20, so
                // the later children start at 180 and the layout is 220 tall; the third child's
                // height is never counted.
                val offsetY = content1.height / 2
                val baseHeight = content0.height
                val totalHeight = baseHeight + offsetY

                return layout(content0.width, totalHeight) {
                    content0.place(0, 0)
                    content1.place(0, baseHeight - offsetY)
                    content2.place(0, baseHeight - offsetY)
                }
            }

            else -> {
                val content0 = measurables[0].measure(constraints)
                val content1 = measurables[1].measure(constraints)

                val offsetY = content1.height / 2
                val totalWidth = content0.width
                val totalHeight = content0.height + offsetY
                // A second child wider than the first gets a negative offsetX and overhangs both
                // sides.
                val offsetX = (totalWidth - content1.width) / 2
                // The second child overlaps the bottom edge of the first by half its height
                val offsetY2 = content0.height - offsetY

                return layout(totalWidth, totalHeight) {
                    content0.place(0, 0)
                    content1.place(offsetX, offsetY2)
                }
            }
        }
    }

    companion object {
        val TWO_PLACEABLE_POLICY = HeaderLayoutMeasurePolicy(1)
        val THREE_PLACEABLE_POLICY = HeaderLayoutMeasurePolicy(0)
    }
}
