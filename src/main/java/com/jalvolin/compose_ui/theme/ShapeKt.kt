/*
 * Declares the shared corner shapes: the Material Shapes set, plus specific shapes for buttons,
 * dialogs and single-corner rounding.
 */
package com.jalvolin.compose_ui.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)

val ButtonRoundedShape = RoundedCornerShape(1.dp)

/**
 * The integer CornerSize is a percentage of the shape's size, not dp.
 */
val RoundedCorners10 = RoundedCornerShape(corner = CornerSize(10))

val RoundedCornersDialog = RoundedCornerShape(8.dp)

val SmallRoundedBottomStartCorner = RoundedCornerShape(
    bottomStart = 1.dp
)

val SmallRoundedBottomEndCorner = RoundedCornerShape(
    bottomEnd = 1.dp
)
