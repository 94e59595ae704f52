/*
 * Positions and draws a tooltip popup with a triangular tip, in one of two orientations chosen by
 * the integer mode. calculateTooltipPosition puts the popup under the anchor in mode 0 and over it
 * otherwise. In both cases it takes the horizontal position from calculateTooltipX. tooltipContent
 * lays the content out in a Box whose background and border both use the outline that drawHint
 * builds. It adds a Spacer on whichever side the tip sticks out, and routes drawHint through the
 * ABOVE or BELOW instance that matches its branch.
 */
package app.compose.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.dispatch3.UiComponents
import app.ui.bookmarks.ComposeHelpers
import kotlin.math.roundToInt

/**
 * Only mode 0 is handled specially; any other value takes the else branch in all three methods.
 */
internal class TooltipPositionProvider(
    private val mode: Int
) : UiComponents() {
    /**
     * drawHint is a member extension, so tooltipContent needs one of these instances as its
     * dispatch receiver.
     */
    companion object {
        val ABOVE = TooltipPositionProvider(mode = 0)
        val BELOW = TooltipPositionProvider(mode = 1)
    }

    /**
     * Returns the popup's top-left corner as two ints packed into a Long by
     * ComposeHelpers.packIntsToLong. size is also a packed Long, and the else branch reads its low
     * 32 bits as the popup height.
     */
    override fun calculateTooltipPosition(
        density: Density,
        tooltipStyle: TooltipStyle,
        tipPosition: SizeHolder,
        anchorPosition: SizeHolder,
        offset: Dp,
        anchorBounds: IntRect,
        layoutDirection: LayoutDirection,
        size: Long,
    ): Long {
        when (mode) {
            0 -> {
                val x = calculateTooltipX(
                    density = density,
                    layoutDirection = layoutDirection,
                    anchorBounds = anchorBounds,
                    anchorPosition = anchorPosition,
                    tooltipStyle = tooltipStyle,
                    tipPosition = tipPosition,
                    popupContentSize = size
                )
                // Under the anchor's bottom edge
                val y =
                    anchorBounds.bottom + with(density) { offset.toPx() }

                // Example: anchor bottom 200 px and offset 8.dp at density 2 give y = 216. Both
                // coordinates are rounded to the nearest int before packing.
                return ComposeHelpers.packIntsToLong(x.roundToInt(), y.roundToInt())
            }

            else -> {
                val x = calculateTooltipX(
                    density = density,
                    layoutDirection = layoutDirection,
                    anchorBounds = anchorBounds,
                    anchorPosition = anchorPosition,
                    tooltipStyle = tooltipStyle,
                    tipPosition = tipPosition,
                    popupContentSize = size
                )
                // Over the anchor's top edge, shifted up by the popup height
                val y = anchorBounds.top -
                        with(density) { offset.toPx() } -
                        (size and 0xFFFFFFFFL).toInt()
                // Example: anchor top 100 px, offset 16 px and popup height 50 px give y = 34, so
                // the popup's bottom edge ends 16 px above the anchor. Nothing here clamps y, so
                // it can go negative near the top of the window.
                return ComposeHelpers.packIntsToLong(x.roundToInt(), y.roundToInt())
            }
        }

    }

    /**
     * Builds a closed outline of the box plus a triangular tip of tipSize, centred horizontally at
     * tipAlignment times the width. The tip lies outside the 0..size rectangle: at negative y in
     * mode 0, and below size.height otherwise.
     */
    fun Path.drawHint(
        size: Size,
        tooltipStyle: TooltipStyle,
        layoutDirection: LayoutDirection
    ) {
        when (mode) {
            0 -> {
                // Above
                val tipOffset =
                    tooltipStyle.tipAlignment.floatValue.let { align ->
                        require(align in 0.0..1.0)
                        // Example: width 200 and alignment 0.5 give tipOffset 100.
                        size.width * align
                    }

                moveTo(0f, 0f) // Top-left
                lineTo(0f, size.height) // Bottom-left
                lineTo(
                    size.width,
                    size.height
                ) // Bottom-right
                lineTo(size.width, 0f) // Top-right
                // The tip's base spans tipOffset plus or minus half the tip width. With tipSize 20
                // by 10 and tipOffset 100, the path goes to (110, 0), up to the apex (100, -10),
                // and back to (90, 0) before closing at the origin.
                val tipRight = tooltipStyle.tipSize.width / 2 + tipOffset
                lineTo(
                    tipRight,
                    0f
                )
                lineTo(
                    tipOffset,
                    0f - tooltipStyle.tipSize.height
                )
                lineTo(
                    tipRight - tooltipStyle.tipSize.width,
                    0f
                )
                lineTo(0f, 0f) // Back to top-left
            }

            else -> {
                // Below
                val tipOffset =
                    tooltipStyle.tipAlignment.floatValue.let { align ->
                        require(align in 0.0..1.0)
                        size.width * align
                    }

                moveTo(0f, 0f) // Top-left
                lineTo(0f, size.height) // Bottom-left
                // Mirrors the mode 0 tip on the bottom edge. The same example gives base corners
                // at 90 and 110 on size.height, with the apex 10 px below it.
                val tipLeft = tipOffset - tooltipStyle.tipSize.width / 2
                lineTo(
                    tipLeft,
                    size.height
                )
                lineTo(
                    tipOffset,
                    size.height + tooltipStyle.tipSize.height
                )
                lineTo(
                    tipLeft + tooltipStyle.tipSize.width,
                    size.height
                )
                lineTo(
                    size.width,
                    size.height
                ) // Bottom-right
                lineTo(size.width, 0f) // Top-right
                lineTo(0f, 0f) // Back to top-left
            }
        }
    }

    @Composable
    override fun tooltipContent(
        modifier: Modifier,
        offset: Dp,
        tipPosition: SizeHolder,
        tooltipStyle: TooltipStyle,
        content: @Composable () -> Unit
    ) {
        when (mode) {
            0 -> {
                // b is a Dp whose sign decides which side gets extra padding, at twice its
                // magnitude. For example, -4.dp gives start 8.dp and end 0.dp, while 3.dp gives
                // start 0.dp and end 6.dp.
                val b = tipPosition.heightState.value
                val density = LocalDensity.current
                // tipSize is in pixels; toDpSize converts it with the current density so the
                // Spacer reserves exactly the tip's height.
                val offsetPx = with(density) { tooltipStyle.tipSize.toDpSize() }
                Column {
                    // Room for the tip drawn above the box
                    Spacer(modifier = Modifier.height(offsetPx.height))
                    // Background and border share one outline, so the 0.5.dp border follows the
                    // tip as well as the box. Each remember is keyed on tooltipStyle, so the
                    // lambda, which captures the style, is rebuilt whenever the style changes.
                    Box(
                        modifier = Modifier
                            .background(
                                color = tooltipStyle.backgroundColor.value,
                                shape = GenericShape(
                                    remember<Path.(Size, LayoutDirection) -> Unit>(tooltipStyle) {
                                        { size, layoutDirection ->
                                            with(ABOVE) { drawHint(size, tooltipStyle, layoutDirection) }
                                        }
                                    }
                                )
                            )
                            .border(
                                width = 0.5.dp,
                                color = tooltipStyle.borderColor.value,
                                shape = GenericShape(
                                    remember<Path.(Size, LayoutDirection) -> Unit>(tooltipStyle) {
                                        { size, layoutDirection ->
                                            with(ABOVE) { drawHint(size, tooltipStyle, layoutDirection) }
                                        }
                                    }
                                )
                            )
                            .padding(
                                start = if (b < 0.dp) -2 * b else 0.dp,
                                end = if (b > 0.dp) b * 2 else 0.dp
                            )
                    ) {
                        content()
                    }
                }
            }

            else -> {
                val density = LocalDensity.current
                val offsetPx = with(density) { tooltipStyle.tipSize.toDpSize() }
                Column {
                    val b = tipPosition.heightState.value
                    // Same shape and padding rule as the mode 0 branch, but built through BELOW,
                    // so the tip hangs from the box's bottom edge.
                    Box(
                        modifier = Modifier
                            .background(
                                color = tooltipStyle.backgroundColor.value,
                                shape = GenericShape(
                                    remember<Path.(Size, LayoutDirection) -> Unit>(tooltipStyle) {
                                        { size, layoutDirection ->
                                            with(BELOW) { drawHint(size, tooltipStyle, layoutDirection) }
                                        }
                                    }
                                )
                            )
                            .border(
                                width = 0.5.dp,
                                color = tooltipStyle.borderColor.value,
                                shape = GenericShape(
                                    remember<Path.(Size, LayoutDirection) -> Unit>(tooltipStyle) {
                                        { size, layoutDirection ->
                                            with(BELOW) { drawHint(size, tooltipStyle, layoutDirection) }
                                        }
                                    }
                                )
                            )
                            .padding(
                                start = if (b < 0.dp) -2 * b else 0.dp,
                                end = if (b > 0.dp) b * 2 else 0.dp
                            )
                    ) {
                        // The Spacer after the Box adds the tip's height to the Column, leaving
                        // room for the downward tip.
                        content()
                    }
                    // Room for the tip drawn below the box
                    Spacer(modifier = Modifier.height(offsetPx.height))
                }
            }
        }
    }

}
