/*
 * Shows the create-account splash text inside a speech bubble. The layout step measures the padded
 * text at the bubble width and reports 20 px of extra height below it. drawBehind then fills a
 * rounded rectangle and a tail path in the onSurface colour, while the text itself is drawn in the
 * surface colour.
 */
package com.jalvolin.android.signup

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.body3
import kotlin.math.roundToInt

@Composable
fun MailReminderSplash() {
    val dialogWidth = dimensionResource(R.dimen.bubble_width)
    val surfaceColor = MaterialTheme.colors.onSurface

    val bubbleModifier = Modifier
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // Extra pixels are added to the reported height; placement at (0, 0) puts all of them
            // below the content.
            val heightIncrease = 20f
            // The width comes from the bubble dimension converted to pixels, not from the measured
            // width.
            val size = Size(dialogWidth.toPx(), placeable.height + heightIncrease)

            layout(size.width.roundToInt(), size.height.roundToInt()) {
                placeable.place(0, 0)
            }
        }
        .drawBehind {
            val arrowCurveScale = .8f
            val arrowTopHeightScale = .65f
            val arrowBottomHeightScale = 1.15f
            // Corner radius in pixels, used for both axes.
            val bubbleCornerSize = 60f
            val radius = CornerRadius(bubbleCornerSize, bubbleCornerSize)
            drawRoundRect(surfaceColor, size = size, cornerRadius = radius)
            val path = Path().apply {
                // Tail for a 200 by 100 bubble: from (200, 65) down to (200, 115), then curving
                // via (200, 100) to (160, 100); filling closes the path back to its start.
                moveTo(size.width, size.height * arrowTopHeightScale)
                lineTo(size.width, size.height * arrowBottomHeightScale)
                quadraticBezierTo(size.width, size.height, size.width * arrowCurveScale, size.height)
            }
            drawPath(path, surfaceColor)
        }
        .width(dialogWidth)
        .padding(
            horizontal = dimensionResource(R.dimen.bubble_padding_horizontal),
            vertical = dimensionResource(R.dimen.bubble_padding_vertical)
        )

    Text(
        text = stringResource(id = R.string.create_account_splash),
        modifier = bubbleModifier,
        color = MaterialTheme.colors.surface,
        style = MaterialTheme.typography.body3
    )
}
