/*
 * Renders a promotional book card as one clickable column: a title, the shared BookCard cover
 * view, a description, listen and read buttons, and an optional save-to-library row. Colours come
 * from one of two fixed PromoColor palettes, picked by night mode. Every user action goes to the
 * BrareToPromptClickListener together with the data's Book. Both the decorations passed to
 * BookCard and the saved state behind the save row come from data.bookCardDecorationData. When
 * that holder or its value is null, the save row is hidden and BookCard gets no decorations.
 */
package app.book

import com.jalvolin.android.R

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvolin.domainmodels.Book
import app.book.card.BookCard
import app.book.card.BookCardDecorationData
import app.book.card.MulticolorIconTheme
import app.bottomsheet.ActionVariants
import app.bottomsheet.AnimatedBarModifier
import app.bottomsheet.BarPosition
import app.theme.ColorPalette
import app.theme.Typography
import app.booklist.compose.ActionItem
import app.ui.common.UiHelpers
import app.ui.components.textWithIcon

/**
 * As an object, it creates both palettes once and shares them across every card it renders.
 */
object BookCardStyles {
    val darkPalette = PromoColor(ColorPalette.white, ColorPalette.paleBlue, ColorPalette.black, MulticolorIconTheme.DARK)
    val lightPalette = PromoColor(ColorPalette.mutedBrown, ColorPalette.paleBlue, ColorPalette.white, MulticolorIconTheme.LIGHT)

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun BookCard(data: ConsumableBookPromoData, clickListener: BrareToPromptClickListener) {
        // Remembered so the same source survives recomposition; combinedClickable reports presses
        // to it, and those presses drive the bottom bar indication.
        val interactionSource = remember { MutableInteractionSource() }
        // Night mode selects lightPalette and day mode selects darkPalette. The chosen palette
        // supplies the background, text and indication colours and the icon theme for the whole
        // card, including BookCard and the save row.
        val palette = if (UiHelpers.isNightMode()) lightPalette else darkPalette

        val hapticFeedback = LocalHapticFeedback.current
        val book: Book = data.book
        // Used only as the title's text style below.
        val MEDIUM = Typography.displayLarge


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(palette.backgroundColor, RectangleShape)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = AnimatedBarModifier(palette.indicationColor, strokeWidth = 5, position = BarPosition.Bottom),
                    onLongClick = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        clickListener.onBookLongClick(book)
                    },
                    onClick = { clickListener.onBookClick(book) })
                .padding(30.dp)
        ) {
            // Marked as a heading for accessibility and capped at two lines with an ellipsis.
            Text(
                text = data.title,
                modifier = Modifier.semantics { heading() },
                color = palette.textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MEDIUM
            )

            // Null when either the decoration holder or its current value is null; BookCard then
            // receives null decorations.
            val bookCardDecorationData: BookCardDecorationData? = data.bookCardDecorationData?.value

                // Padding of 20 dp above and 26 dp below separates the cover from the title and
                // description; the only horizontal inset is the column's 30 dp.
                BookCard(
                    backgroundColor = palette.backgroundColor,
                    textColor = palette.textColor,
                    iconTheme = palette.iconTheme,
                    modifier = Modifier.padding(0.dp,20.dp,0.dp,26.dp),
                    book = book,
                    decorations = bookCardDecorationData)

            Text(
                text = data.description,
                modifier = Modifier,
                color = palette.textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Typography.bodyLarge,
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.spacing_v_medium)))

            Row {
                // Each button has weight 1 without fill. When both are present they share the row,
                // but neither stretches past its content. heightIn keeps each at least the
                // button_height dimension tall.
                if (data.hasAudioBook) {
                    ActionItem(modifier = Modifier
                        .heightIn(min = dimensionResource(R.dimen.button_height))
                        .height(IntrinsicSize.Max)
                        .weight(1f, fill = false)
                        .testTag("listen-button"),
                        text = stringResource(R.string.finishcampaign_listen),
                        variant = ActionVariants.THIRD,
                        onClick = { clickListener.onListen(book) })
                }

                // The gap appears only when both buttons are shown, so a lone button has no stray
                // spacer beside it. When neither flag is set, the Row stays empty.
                if (data.hasEbook && data.hasAudioBook) {
                    Spacer(Modifier.width(dimensionResource(R.dimen.spacing_v_extra_small)))
                }

                if (data.hasEbook) {
                    ActionItem(modifier = Modifier
                        .heightIn(min = dimensionResource(R.dimen.button_height))
                        .height(IntrinsicSize.Max)
                        .weight(1f, fill = false)
                        .testTag("read-button"),
                        text = stringResource(R.string.finishcampaign_read),
                        variant = ActionVariants.THIRD,
                        onClick = { clickListener.onRead(book) })
                }
            }

            // Reads the same decoration value as above. The save row and its leading spacer appear
            // only when a saved state exists.
            val bookCardSavedState = data.bookCardDecorationData?.value?.bookCardSavedState
            if (bookCardSavedState != null) {
                val isSaved = bookCardSavedState.isSaved
                val textRes: Int
                val iconRes: Int
                val textColor: Color = palette.textColor
                val iconColor: Color
                // A saved book shows the in-library label with the coloured icon tinted in the
                // indication colour. An unsaved book shows the save label with the plain icon in
                // the text colour.
                if (isSaved) {
                    textRes = com.jalvolin.compose.R.string.button_label_in_library
                    iconRes = com.jalvolin.compose.R.drawable.saved_cl_org
                    iconColor = palette.indicationColor
                } else {
                    textRes = com.jalvolin.compose.R.string.button_label_save_to_library
                    iconRes = com.jalvolin.compose.R.drawable.saved
                    iconColor = textColor
                }
                // This source is separate from the card's, so it tracks the save row's press state
                // alone. remember keeps it across recompositions while this branch stays composed.
                val saveInteractionSource = remember { MutableInteractionSource() }
                val isPressed by saveInteractionSource.collectIsPressedAsState()

                    Spacer(Modifier.height(dimensionResource(R.dimen.spacing_v_medium)))
                    // With indication set to null, the only press feedback is the 0.5 alpha
                    // applied to the text and icon while isPressed is true. A click passes the
                    // book and its current saved state to onSaveClick.
                    textWithIcon(
                        modifier = Modifier.clickable(
                            interactionSource = saveInteractionSource,
                            indication = null,
                            onClick = { clickListener.onSaveClick(book, bookCardSavedState) }),
                        text = stringResource(textRes),
                        style = Typography.bodyLarge,
                        iconRes = iconRes,
                        color = if (isPressed) textColor.copy(alpha = 0.5f) else textColor,
                        iconColor = if (isPressed) iconColor.copy(alpha = 0.5f) else iconColor)
            }
        }
    }
}
