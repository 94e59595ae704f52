/*
 * Defines where a tooltip sits relative to its anchor and draws the tooltip box with a triangular
 * arrow on the edge facing the anchor. Each edge object supplies ConstraintLayout rules, through
 * beforeTo, nextTo, align and outside, that place the tooltip around an anchor reference. The
 * shared horizontal base rule picks sizes and a minimum width. TooltipContainer wraps the content
 * in a Box whose fill and border both come from the same drawHint path. A Spacer as tall as the
 * arrow sits beside the box, leaving space for the arrow, which is drawn outside the box's own
 * bounds.
 */
package com.jalvolin.hints.compose_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * The sealed hierarchy means the set of edges is fixed, so callers can match on it without an else
 * branch.
 */
internal sealed class AnchorEdge {

    @Composable
    internal abstract fun TooltipContainer(
        modifier: Modifier,
        cornerRadius: Dp,
        tipPosition: EdgePosition,
        tooltipStyle: TooltipStyle,
        content: @Composable () -> Unit,
    )

    internal abstract fun ConstrainScope.beforeTo(anchor: ConstrainedLayoutReference, margin: Dp)
    internal abstract fun ConstrainScope.nextTo(anchor: ConstrainedLayoutReference, margin: Dp)
    /**
     * The bias follows ConstraintLayout's meaning: 0 puts the tooltip at the first anchor side, 1
     * at the second, and 0.5 centres it.
     */
    internal abstract fun ConstrainScope.align(anchor: ConstrainedLayoutReference, bias: Float)
    internal abstract fun ConstrainScope.outside(anchor: ConstrainedLayoutReference, margin: Dp)

    internal abstract fun selectWidth(anchorWidth: Dp, boxWidth: Dp): Dp
    internal abstract fun selectHeight(anchorHeight: Dp, boxHeight: Dp): Dp

    internal abstract fun minSize(tooltipStyle: TooltipStyle): Modifier

    /**
     * Shared by edges whose arrow points vertically, so the tooltip slides along the anchor's
     * horizontal span.
     */
    internal sealed class HorizontalAnchorEdge : AnchorEdge() {
        override fun ConstrainScope.beforeTo(anchor: ConstrainedLayoutReference, margin: Dp) {
            end.linkTo(anchor.start, margin)
        }

        override fun ConstrainScope.nextTo(anchor: ConstrainedLayoutReference, margin: Dp) {
            start.linkTo(anchor.end, margin)
        }

        override fun ConstrainScope.align(anchor: ConstrainedLayoutReference, bias: Float) {
            linkTo(anchor.start, anchor.end, bias = bias)
        }

        /**
         * Height takes the smaller of anchor and box, while width takes the larger.
         */
        override fun selectHeight(anchorHeight: Dp, boxHeight: Dp) =
            minOf(anchorHeight, boxHeight)

        override fun selectWidth(anchorWidth: Dp, boxWidth: Dp) =
            maxOf(anchorWidth, boxWidth)

        // Wide enough for the tip plus both rounded corners
        override fun minSize(tooltipStyle: TooltipStyle) =
            Modifier.widthIn(min = tooltipStyle.run {
                // For example, tipWidth 12dp, tipHeight 8dp and cornerRadius 4dp give a minimum
                // width of 12 + 8 = 20dp.
                maxOf(tipWidth, tipHeight) + cornerRadius * 2
            })
    }


    object Bottom : HorizontalAnchorEdge() {

        override fun ConstrainScope.outside(anchor: ConstrainedLayoutReference, margin: Dp) {
            // Places the tooltip's top edge below the anchor's bottom edge, separated by the
            // margin.
            top.linkTo(anchor.bottom, margin)
        }

        @Composable
        override fun TooltipContainer(
            modifier: Modifier,
            cornerRadius: Dp,
            tipPosition: EdgePosition,
            tooltipStyle: TooltipStyle,
            content: @Composable () -> Unit,
        ) {
            val tipPositionOffset = tipPosition.offset

            // arrowSize is stored as a pixel Size, so drawHint can use it directly in path
            // coordinates; here it is converted to dp only to size the Spacer.
            val arrowSize = LocalDensity.current.run { tooltipStyle.arrowSize.toDpSize() }

            Column {
                // Room for the arrow drawn above the box
                Spacer(Modifier.height(arrowSize.height))

                ConstraintLayout(modifier) {
                    val (tooltip) = createRefs()

                    // A negative offset adds twice its magnitude as start padding, and a positive
                    // one adds twice its value as end padding. For example, -5dp gives a start
                    // padding of 10dp and an end padding of 0, and 0dp adds nothing. The box
                    // therefore grows on one side only.
                    val contentStart = if (tipPositionOffset < 0.dp) -2 * tipPositionOffset else 0.dp
                    val contentEnd = if (tipPositionOffset > 0.dp) tipPositionOffset * 2 else 0.dp

                    Box(
                        modifier = Modifier
                            .constrainAs(tooltip) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // Pinning the box to the parent bottom keeps it directly under the
                                // Spacer, so the arrow rises into that reserved gap.
                                bottom.linkTo(parent.bottom)
                            }
                            .background(
                                tooltipStyle.color,
                                GenericShape { size, layoutDirection ->
                                    drawHint(size, tooltipStyle, layoutDirection)
                                }
                            )
                            .border(
                                width = 0.5.dp,
                                color = tooltipStyle.borderColor,
                                shape = GenericShape { size, layoutDirection ->
                                    drawHint(size, tooltipStyle, layoutDirection)
                                }
                            )
                            .padding(start = contentStart, end = contentEnd),
                        contentAlignment = Alignment.TopStart
                    ) {
                        content()
                    }
                }
            }
        }

        // Box outline with the arrow pointing up from the top edge
        internal fun Path.drawHint(size: Size, tooltipStyle: TooltipStyle, layoutDirection: LayoutDirection) {
            // Throws IllegalArgumentException when arrowOffset is outside 0 to 1, because the
            // arrow apex would then fall beyond the box width.
            require(tooltipStyle.arrowOffset in 0f..1f)

            // For example, a width of 200px with arrowOffset 0.5 puts the apex x at 100.
            val x = tooltipStyle.arrowOffset * size.width

            // Traces counter-clockwise from the top-left corner: down the left edge, along the
            // bottom, then up the right edge.
            moveTo(0f, 0f)
            lineTo(0f, size.height)
            lineTo(size.width, size.height)
            lineTo(size.width, 0f)

            // The right base of the arrow lies half the arrow width past the apex. With a
            // 20px-wide arrow and x = 100, that is 110.
            val arrowTipEndPoint = tooltipStyle.arrowSize.width / 2 + x

            lineTo(arrowTipEndPoint, 0f)
            // The apex has a negative y, so it sits above the shape's bounds, inside the Spacer
            // area. With a 10px-tall arrow it lands at (100, -10).
            lineTo(x, 0f - tooltipStyle.arrowSize.height)
            // The left base lands at 110 - 20 = 90, so the base is centred on x.
            lineTo(arrowTipEndPoint - tooltipStyle.arrowSize.width, 0f)
            lineTo(0f, 0f)
        }
    }

    object Top : HorizontalAnchorEdge() {

        override fun ConstrainScope.outside(anchor: ConstrainedLayoutReference, margin: Dp) {
            // Places the tooltip's bottom edge above the anchor's top edge, separated by the
            // margin.
            bottom.linkTo(anchor.top, margin)
        }

        @Composable
        override fun TooltipContainer(
            modifier: Modifier,
            cornerRadius: Dp,
            tipPosition: EdgePosition,
            tooltipStyle: TooltipStyle,
            content: @Composable () -> Unit,
        ) {
            val arrowSize = LocalDensity.current.run { tooltipStyle.arrowSize.toDpSize() }

            Column {
                val tipPositionOffset = tipPosition.offset

                ConstraintLayout(modifier) {
                    val (tooltip) = createRefs()

                    val contentStart = if (tipPositionOffset < 0.dp) -2 * tipPositionOffset else 0.dp
                    val contentEnd = if (tipPositionOffset > 0.dp) tipPositionOffset * 2 else 0.dp

                    Box(
                        modifier = Modifier
                            .constrainAs(tooltip) {
                                start.linkTo(parent.start)
                                // Pinning the box to the parent top leaves the Spacer below it
                                // free for the downward arrow.
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            }
                            .background(
                                tooltipStyle.color,
                                GenericShape { size, layoutDirection ->
                                    drawHint(size, tooltipStyle, layoutDirection)
                                }
                            )
                            .border(
                                width = 0.5.dp,
                                color = tooltipStyle.borderColor,
                                shape = GenericShape { size, layoutDirection ->
                                    drawHint(size, tooltipStyle, layoutDirection)
                                }
                            )
                            .padding(start = contentStart, end = contentEnd),
                        contentAlignment = Alignment.TopStart
                    ) {
                        content()
                    }
                }

                // Room for the arrow drawn below the box
                Spacer(Modifier.height(arrowSize.height))
            }
        }

        // Box outline with the arrow pointing down from the bottom edge
        internal fun Path.drawHint(size: Size, tooltipStyle: TooltipStyle, layoutDirection: LayoutDirection) {
            require(tooltipStyle.arrowOffset in 0f..1f)

            val x = tooltipStyle.arrowOffset * size.width

            moveTo(0f, 0f)
            lineTo(0f, size.height)

            // Starts at the left base of the arrow. For example, x = 100 with a 20px-wide arrow
            // gives 90.
            val arrowTipStartPoint = x - tooltipStyle.arrowSize.width / 2

            lineTo(arrowTipStartPoint, size.height)
            // The apex y is the box height plus the arrow height, so it lies below the shape's
            // bounds in the Spacer area.
            lineTo(x, tooltipStyle.arrowSize.height + size.height)
            lineTo(tooltipStyle.arrowSize.width + arrowTipStartPoint, size.height)
            lineTo(size.width, size.height)
            lineTo(size.width, 0f)
            // Closing along the top edge back to the origin completes the outline without any
            // arrow on that side.
            lineTo(0f, 0f)
        }
    }
}
