/*
 * Turns a badge state into a coloured label with an optional square icon. SpecialBadge picks the
 * colour, text and icon for each state type, then hands them to BadgeLabel. BadgeLabel lays out a
 * clipped row that holds the icon cell and the ellipsized text. A titleColor, when given,
 * overrides the default colours of every state.
 */
package app.book.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalvolin.R
import components.AppText
import app.theme.Typography
import theme.paleAmber
import theme.paleBlue
import theme.paleGreen
import theme.paleLime
import theme.paleYellow
import theme.textColorPrimary
import app.dispatch3.UiComponents

/**
 * topPadding defaults to a dimension resource and becomes the text's vertical padding in
 * BadgeLabel, while bottomPadding and onTextLayout are forwarded to the text unchanged.
 */
@Composable
fun SpecialBadge(
    modifier: Modifier = Modifier,
    specialState: BadgeState,
    topPadding: Dp = dimensionResource(2131165400),
    roundedCornerShape: RoundedCornerShape,
    title: String = "\n",
    bottomPadding: Dp = 2.dp,
    titleColor: Color? = null,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // In night mode the default label colour is paleGreen instead of paleYellow, and only
    // UpcomingEdition and Badge states use this default.
    val defaultColor = if (UiComponents.isNightMode()) paleGreen else paleYellow
    // Each branch yields a colour, a text and an optional Icon. The Icon's colour becomes the icon
    // cell's background, and UpcomingEdition and ExpiringEditionState get no icon, so no icon cell
    // is drawn for them.
    val (color: Color, text: String, icon: Icon?) =
        when (specialState) {
            is UpcomingEdition -> {
                val color = titleColor ?: defaultColor
                val text = stringResource(specialState.stringRes)
                BadgeCardData(color, text, null)
            }

            is ExpiringEditionState -> {
                val color = titleColor ?: paleLime
                val string = stringResource(R.string.global_library_badge_expires)
                // With the default title, which is a newline, the text becomes the expiry string,
                // then a line break, then availableTo, and it fits because expiring badges allow
                // two lines.
                val text = "$string$title${specialState.availableTo}"
                BadgeCardData(color, text, null)
            }

            is OwnedEditionState -> {
                val color = titleColor ?: paleAmber
                // A null stringRes yields empty text, so the download icon is the only visible
                // content.
                val text = specialState.stringRes?.let { stringResource(it) }.orEmpty()
                // Both the label and this icon use titleColor or paleAmber, so the icon cell
                // always has the same colour as the label.
                val icon = Icon(R.drawable.download, titleColor ?: paleAmber)
                BadgeCardData(color, text, icon)
            }

            is Badge -> {
                val color = titleColor ?: defaultColor
                // Without iconRes this badge shows text only. With an iconRes, the icon cell
                // defaults to paleBlue, which differs from the label's default colour.
                val icon = specialState.iconRes?.let {
                    Icon(it, titleColor ?: paleBlue)
                }
                BadgeCardData(color, specialState.label, icon)
            }
        }
    // Only expiring badges get two lines, and every other state is cut to one line with an
    // ellipsis.
    BadgeLabel(
        modifier = modifier,
        text = text,
        color = color,
        backgroundColor = icon?.iconBackgroundColor,
        topPadding = topPadding,
        shape = roundedCornerShape,
        iconRes = icon?.iconRes,
        maxLines = if (specialState is ExpiringEditionState) 2 else 1,
        bottomPadding = bottomPadding,
        onTextLayout = onTextLayout
    )
}

/**
 * A null backgroundColor falls back to transparent for the icon cell, and a null iconRes omits the
 * cell entirely.
 */
@Composable
fun BadgeLabel(
    modifier: Modifier,
    text: String,
    color: Color,
    backgroundColor: Color?,
    topPadding: Dp,
    shape: RoundedCornerShape,
    iconRes: Int?,
    maxLines: Int,
    bottomPadding: Dp,
    onTextLayout: (TextLayoutResult) -> Unit
) {
    Box(modifier = modifier) {
        // Clipping before the background gives the rectangular fill its rounded shape. The 2dp
        // padding sits inside the fill and frames the content in the label colour, and heightIn
        // keeps the content at least iconSize tall. clearAndSetSemantics removes the text and icon
        // from the semantics tree.
        Row(
            modifier = Modifier
                .clip(shape)
                .background(color, RectangleShape)
                .padding(2.dp)
                .heightIn(min = iconSize)
                .clearAndSetSemantics {},
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconRes?.let {
                // Square icon cell that fills the badge height
                Box(
                    modifier = Modifier
                        .background(backgroundColor ?: Color.Transparent, RectangleShape)
                        .fillMaxHeight()
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // No content description is given, and the tint is always textColorPrimary,
                    // whatever the state's colour.
                    androidx.compose.material3.Icon(painterResource(it), null, Modifier, textColorPrimary)
                }
            }
            // topPadding is used as both top and bottom padding here, and bottomPadding is handed
            // to AppText separately.
            AppText(
                text = text,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(2131165402),
                    vertical = topPadding
                ),
                style = Typography.labelSmallStrong,
                color = textColorPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                bottomPadding = bottomPadding,
                onTextLayout = onTextLayout
            )
        }
    }
}

/**
 * This is the minimum content height of the badge row, and because of fillMaxHeight and
 * aspectRatio(1f) the icon cell is at least this wide too.
 */
val iconSize = 25.dp
