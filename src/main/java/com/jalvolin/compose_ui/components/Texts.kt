/*
 * Builds two Compose rows that pair text with an icon. IconText places a tinted icon before or
 * after its label depending on the placement value, with a spacer between them. ShowMoreSection
 * picks a label and arrow from the expanded flag and shows them as a single full-width
 * accessibility node.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.jalvolin.android.R

/**
 * iconTint reads the ambient content color and alpha at the call site, so by default the icon
 * matches the emphasis of the surrounding content.
 */
@Composable
fun IconText(modifier: Modifier = Modifier,
             text: String,
             style: TextStyle,
             iconPlacement: IconPlacement = IconPlacement.LEFT,
             fontWeight: FontWeight = FontWeight.Normal,
             iconRes: Int,
             maxLines: Int = Int.MAX_VALUE,
             textOverflow: TextOverflow = TextOverflow.Clip,
             color: Color = Color.Unspecified,
             iconTint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
             iconTextSpacing: Dp = dimensionResource(id = R.dimen.default_margin_micro)) {
    // Centering vertically keeps the icon aligned with the text even when the text style is taller
    // than the icon.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconPlacement == IconPlacement.LEFT) {
            // The icon is decorative, so screen readers announce only the text.
            Icon(painter = painterResource(id = iconRes), contentDescription = null, tint = iconTint)
            // The spacer always sits between the icon and the text, so no gap is added on the
            // row's outer edges.
            Spacer(modifier = Modifier.width(iconTextSpacing))
        }
        // When color is Unspecified, Text falls back to the style's color and then to the local
        // content color, while fontWeight overrides the style's weight.
        Text(text = text,
            color = color,
            fontWeight = fontWeight,
            overflow = textOverflow,
            maxLines = maxLines,
            style = style)
        if (iconPlacement == IconPlacement.RIGHT) {
            Spacer(modifier = Modifier.width(iconTextSpacing))
            Icon(painter = painterResource(id = iconRes), contentDescription = null, tint = iconTint)
        }
    }
}

@Composable
fun ShowMoreSection(isExpanded: Boolean) {
    // For example, isExpanded = true yields the show-less string with the up arrow, and false
    // yields show-more with the down arrow.
    val (textRes, iconRes) = when {
        isExpanded -> R.string.general_show_less to R.drawable.ic_arrow_up_14
        else -> R.string.general_show_more to R.drawable.ic_arrow_down_14
    }
    val text = stringResource(id = textRes)
    // With mergeDescendants set to true, the row becomes a single accessibility node described by
    // the same resolved text. SpaceBetween pushes the label to the start and the arrow to the end.
    Row(
        modifier = Modifier
            .semantics(true) { contentDescription = text }
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.default_margin_medium)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row itself carries the content description, so the text is hidden from accessibility
        Text(
            text = text,
            modifier = Modifier.clearAndSetSemantics { disabled() },
            style = MaterialTheme.typography.h2
        )
        // The arrow has no description because the label already states the expanded state.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null
        )
    }
}
