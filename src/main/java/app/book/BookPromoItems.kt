/*
 * Draws a book promo tile and a matching loading placeholder. BookPromoItem takes its colors from
 * the item's theme, variant and night mode. It stacks a title, a book card and a description in a
 * centered column and passes the book to the click or long-click callback only when it is
 * non-null. BookPromoPlaceholder copies that shape with fixed-height teal bars on a gray
 * background, using the spacing constants for bar heights and width fractions to vary bar lengths.
 * placeholderColor switches the bar tone with night mode.
 */
package app.book

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvolin.domainmodels.Book
import app.book.card.BookCard
import app.book.card.MulticolorIconTheme
import app.colors.promoColors
import app.theme.AppTheme
import app.theme.ColorPalette
import app.ui.indication.EdgeIndication
import app.ui.indication.IndicationEdge
import app.ui.modifier.applyFocusableModifier
import app.ui.res.dimenResource
import app.ui.util.SpacerComposable
import app.util.isNightMode

/**
 * Height of the placeholder's title bar.
 */
internal val LargeSpacing = 22.dp

/**
 * Height shared by the small bar above the placeholder card and its description bars.
 */
internal val ContentSpacing = 14.dp

/**
 * Height of the short bar under the placeholder's book card.
 */
internal val SmallSpacing = 12.dp

/**
 * combinedClickable is experimental foundation API, so the opt-in is required.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BookPromoItem(
    item: BookPromoData,
    onClick: (Book) -> Unit,
    onLongClick: (Book) -> Unit,
) {
    val nightMode = isNightMode()
    // Recomputed on every composition; it supplies the background, indication, text and icon
    // colors used below.
    val renderColor = promoColors(item.colorTheme, item.colorVariant, nightMode)
    // remember keeps one interaction source across recompositions, so press state tracked by
    // combinedClickable is not lost.
    val interactionSource = remember { MutableInteractionSource() }
    val hapticFeedback = LocalHapticFeedback.current
    val book = item.book

    Column(
        modifier =
            Modifier
                .testTag("book-promo-root-item")
                .fillMaxWidth()
                .background(renderColor.backgroundColor, RectangleShape)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = EdgeIndication(renderColor.indicationColor, 5.dp, IndicationEdge.Bottom),
                    onLongClick = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        book?.let(onLongClick)
                    },
                    onClick = { book?.let(onClick) },
                )
                .padding(
                    top = dimenResource(2131165403),
                    bottom = dimenResource(2131165403),
                    start = dimenResource(2131165398),
                    end = dimenResource(2131165398),
                )
                .semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Long titles are cut with an ellipsis after three lines.
        Text(
            text = item.title,
            color = renderColor.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.title,
        )
        BookCard(
            modifier =
                Modifier
                    .padding(
                        top = dimenResource(2131165401),
                        bottom = dimenResource(2131165402),
                    ),
            color = renderColor.textColor,
            backgroundColor = renderColor.backgroundColor,
            iconTheme = renderColor.iconTheme,
            book = book,
            decorations = item.bookCardDecorationState?.value,
        )
        Text(
            text = item.description.orEmpty(),
            color = renderColor.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 8,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Skeleton shown before promo data is ready; it takes no data and only mirrors the real item's
 * layout.
 */
@Composable
fun BookPromoPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    if (isNightMode()) ColorPalette.mutedGray else ColorPalette.paleGray,
                    RectangleShape,
                )
                .padding(dimenResource(2131165398)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Wide bar standing in for the title.
        SpacerComposable(
            Modifier
                .height(LargeSpacing)
                .padding(horizontal = dimenResource(2131165532))
                .applyFocusableModifier(isNightMode())
                .background(placeholderColor(), RectangleShape)
                .fillMaxWidth(0.9f),
        )
        Column(
            modifier = Modifier.padding(top = 20.dp, bottom = 26.dp),
        ) {
            Column {
                // Short bar aligned to the end, sitting just above the card.
                SpacerComposable(
                    Modifier
                        .padding(bottom = dimenResource(2131165402))
                        .height(ContentSpacing)
                        .align(Alignment.End)
                        .applyFocusableModifier(isNightMode())
                        .background(placeholderColor(), RectangleShape)
                        .fillMaxWidth(0.2f),
                )
                // The card is drawn without a book, in placeholder colors and the default icon
                // theme.
                BookCard(
                    modifier = Modifier,
                    color = placeholderColor(),
                    backgroundColor = if (isNightMode()) ColorPalette.mutedGray else ColorPalette.paleGray,
                    iconTheme = MulticolorIconTheme.DEFAULT,
                )
                // Narrow bar under the card, matching the gap the real card has below it.
                SpacerComposable(
                    Modifier
                        .padding(top = dimenResource(2131165402))
                        .height(SmallSpacing)
                        .applyFocusableModifier(isNightMode())
                        .background(placeholderColor(), RectangleShape)
                        .fillMaxWidth(0.1f),
                )
            }
        }
        // Four bars of 0.9, 0.7, 0.8 and 0.6 width imitate ragged description lines; the second
        // and fourth add vertical padding to space the lines apart.
        SpacerComposable(
            Modifier
                .height(ContentSpacing)
                .padding(horizontal = dimenResource(2131165532))
                .applyFocusableModifier(isNightMode())
                .background(placeholderColor(), RectangleShape)
                .fillMaxWidth(0.9f),
        )
        SpacerComposable(
            Modifier
                .padding(
                    horizontal = dimenResource(2131165532),
                    vertical = dimenResource(2131165400),
                )
                .height(ContentSpacing)
                .applyFocusableModifier(isNightMode())
                .background(placeholderColor(), RectangleShape)
                .fillMaxWidth(0.7f),
        )
        SpacerComposable(
            Modifier
                .height(ContentSpacing)
                .padding(horizontal = dimenResource(2131165532))
                .applyFocusableModifier(isNightMode())
                .background(placeholderColor(), RectangleShape)
                .fillMaxWidth(0.8f),
        )
        SpacerComposable(
            Modifier
                .padding(
                    horizontal = dimenResource(2131165532),
                    vertical = dimenResource(2131165400),
                )
                .height(ContentSpacing)
                .applyFocusableModifier(isNightMode())
                .background(placeholderColor(), RectangleShape)
                .fillMaxWidth(0.6f),
        )
    }
}

/**
 * Teal bars contrast with the gray placeholder background; the night-mode check runs on each call.
 */
@Composable
internal fun placeholderColor(): Color = if (isNightMode()) ColorPalette.mutedTeal else ColorPalette.paleTeal
