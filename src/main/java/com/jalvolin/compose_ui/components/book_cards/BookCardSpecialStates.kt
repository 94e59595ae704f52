/*
 * Draws a small colored badge for a book card's special state: upcoming or expiring.
 * BookCardSpecialState turns the state into a color, a label and an optional icon, then passes
 * them to SpecialStateBadge. SpecialStateBadge draws a rounded, padded row with the icon (if any)
 * and the label.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.RedPastel
import com.jalvolin.compose_ui.theme.body3

@Composable
fun BookCardSpecialState(
    modifier: Modifier = Modifier,
    specialState: BookCardsSpecialState,
    textPaddingVertical: Dp = dimensionResource(id = R.dimen.default_margin_micro),
    roundedCornerShape: RoundedCornerShape,
    expiringLabelSeparator: String = "\n"
) {
    // Each of the two state subtypes gets its own color and label. Only the upcoming state carries
    // an icon.
    val specialStateData =
        when (specialState) {
            is BookCardsSpecialState.UpcomingEdition -> {
                BookCardSpecialStateData(
                    color = Purple,
                    text = stringResource(id = R.string.general_upcoming),
                    iconRes = specialState.iconRes
                )

            }

            is BookCardsSpecialState.ExpiringEdition -> {
                // With the default separator the label is "Expires", a newline, then the
                // availableTo value. This gives two lines, and the badge sizes its maxLines from
                // that.
                BookCardSpecialStateData(
                    color = RedPastel,
                    text = stringResource(id = R.string.general_expires) +
                            expiringLabelSeparator +
                            specialState.availableTo,
                    iconRes = null
                )
            }
        }

    SpecialStateBadge(
        modifier = modifier,
        text = specialStateData.text,
        backgroundColor = specialStateData.color,
        textPaddingVertical = textPaddingVertical,
        roundedCornerShape = roundedCornerShape,
        iconRes = specialStateData.iconRes
    )
}

@Composable
fun SpecialStateBadge(
    modifier: Modifier,
    text: String,
    backgroundColor: Color = Purple,
    textPaddingVertical: Dp = dimensionResource(id = R.dimen.default_margin_micro),
    roundedCornerShape: RoundedCornerShape,
    iconRes: Int?

) {
    // The caller's modifier sizes the Box. The Row inside keeps its content size and sits at the
    // top-left corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Clipping comes before background, so the fill follows the rounded shape. Padding comes
        // after background, so the padded area is also filled.
        Row(
            modifier = Modifier.Companion
                .clip(roundedCornerShape)
                .background(backgroundColor)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.default_margin_small),
                    vertical = textPaddingVertical
                ).clearAndSetSemantics {
                    // clearAndSetSemantics drops the semantics of the text and icon inside.
                    // Accessibility services then read the badge only as disabled.
                    disabled()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer is added only along with the icon, so the text has no leading gap when
            // iconRes is null.
            if (iconRes != null) {
                Icon(painter = painterResource(id = iconRes), contentDescription = null, tint = Black)
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.default_margin_micro)))
            }
            // maxLines equals the number of lines the text already has. For example,
            // "Expires\n12.05" allows two lines. A separator of " " instead gives one line, and
            // any overflow is ellipsized. lines() on an empty string returns one element, so
            // maxLines is never zero.
            Text(
                text = text,
                color = Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = text.lines().size,
                style = MaterialTheme.typography.body3
            )
        }
    }
}
