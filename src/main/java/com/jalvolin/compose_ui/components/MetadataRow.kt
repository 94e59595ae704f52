package com.jalvolin.compose_ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import kotlin.math.roundToInt

/**
 * Wraps children into rows that span the full width, with the children of each row spread out
 * evenly.
 */
@Composable
fun MetadataRow(
    horizontalGap: Dp = 0.dp,
    verticalGap: Dp = 2.dp,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val horizontalGapPx = horizontalGap.toPx().roundToInt()
                val verticalGapPx = verticalGap.toPx().roundToInt()
                var rowConstraints = constraints
                val placeables = mutableListOf<MutableList<Placeable>>()
                var row = mutableListOf<Placeable>()

                for (measurable in measurables) {
                    // Children get unbounded constraints, so each one is measured at its own
                    // preferred size whatever the parent allows.
                    val placeable = measurable.measure(Constraints())

                    // Start a new row when the child no longer fits into the remaining width
                    if (row.isNotEmpty() && (rowConstraints.minWidth > placeable.measuredWidth ||
                        placeable.measuredWidth > rowConstraints.maxWidth)
                    ) {
                        placeables += row
                        row = mutableListOf()
                        rowConstraints = constraints
                    }

                    // Uses up the child's width plus one gap. For example, with maxWidth 300 and a
                    // gap of 8, a 100-wide child leaves 192 for the rest of the row.
                    rowConstraints = rowConstraints.offset(
                        horizontal = -(placeable.measuredWidth + horizontalGapPx),
                        vertical = 0
                    )
                    row += placeable
                }

                placeables += row

                val rows = placeables.map { row ->
                    Row(
                        horizontalGap = horizontalGapPx,
                        placeables = row
                    )
                }
                // The layout takes the full incoming maxWidth, however narrow the rows are; measured
                // without a width limit (a card's intrinsic height) it takes its widest row.
                val width = if (constraints.hasBoundedWidth) constraints.maxWidth else rows.maxOfOrNull { it.width } ?: 0

                val calculatedHeight = rows
                    .sumOf { it.height } +
                        ((rows.size - 1) * verticalGapPx)

                // Keeps the reported height within the parent's maxHeight.
                val height =
                    if (calculatedHeight > constraints.maxHeight) constraints.maxHeight else calculatedHeight

                return layout(width, height) {
                    var y = 0

                    rows.forEachIndexed { index, row ->
                        val isLastRow = index + 1 == rows.size
                        val offsets = IntArray(row.placeables.size)

                        // Spread the children over the row width; the last child of the last row is aligned to the end
                        var offset = 0f
                        val widths = row.placeables.map { it.width }.toIntArray()
                        val totalWidth = widths.sum()
                        // Spreads the leftover width evenly between the children. For a layout width
                        // of 300 and widths 60, 80 and 100, spacing is 30 and the offsets are 0,
                        // 90 and 200. A lone child gets no spacing and starts at 0.
                        val spacing =
                            if (widths.size > 1) (width - totalWidth).toFloat() / (widths.size - 1) else 0f
                        widths.forEachIndexed { currentPlaceableIndex, nextWidth ->
                            if (isLastRow && currentPlaceableIndex == widths.size - 1) {
                                // Measured against the whole layout width, not the row width.
                                offsets[currentPlaceableIndex] = width - nextWidth
                            } else {
                                offsets[currentPlaceableIndex] = offset.roundToInt()
                                offset += nextWidth + spacing
                            }
                        }

                        row.placeables.forEachIndexed { currentPlaceableIndex, placeable ->
                            val rowYOffset = (row.height - placeable.height) / 2
                            // placeRelative mirrors x in right-to-left layouts.
                            placeable.placeRelative(
                                x = offsets[currentPlaceableIndex],
                                y = y + rowYOffset
                            )
                        }
                        y += row.height + verticalGapPx
                    }
                }
            }
        }
    )
}

/**
 * One wrapped row: its children side by side with the gap between each, as tall as the tallest.
 */
private class Row(horizontalGap: Int, val placeables: List<Placeable>) {
    val width: Int = placeables.sumOf { it.width } + horizontalGap * (placeables.size - 1).coerceAtLeast(0)
    val height: Int = placeables.maxOfOrNull { it.height } ?: 0
}
