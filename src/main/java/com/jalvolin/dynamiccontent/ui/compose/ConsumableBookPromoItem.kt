/*
 * Draws a full-width promo card for a book: the title, the book card, the description, listen and
 * read buttons chosen by the format flags, and a save/remove row when the decoration data carries
 * saved state. The system dark-theme setting picks one palette, and every colour in the card comes
 * from it. User actions go to the click listener. A tap or long-press anywhere on the card reports
 * the book even when it is null, while the buttons and the save row fire only when a book is
 * present. The decoration State is read during composition, so changes to it recompose the card.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.components.book_cards.BookPromoCardItem
import com.jalvolin.compose_ui.components.book_cards.DownloadedIconTheme
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Grey07
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.styledHeader3
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.compose_ui.utils.SidebarIndication

// Background, indication, text colour and icon theme for each system theme.
internal val ConsumablePromosColorLight = PromoColor(White, Purple, Black, DownloadedIconTheme.DARK)
internal val ConsumablePromosColorDark = PromoColor(Grey07, Purple, White, DownloadedIconTheme.LIGHT)

@Composable
fun ConsumableBookPromoItem(
    bookPromoData: ConsumableBookPromoData,
    clickListener: ConsumableBookPromoClickListener,
) {
    // Remembered so the same source survives recomposition; it feeds the sidebar indication shown
    // while the card is pressed.
    val interactionSource = remember { MutableInteractionSource() }

    val book = bookPromoData.book

    // The palette is chosen once here and passed to every child, so the book card, buttons row and
    // save row stay consistent with the background.
    val promoColor =
        if (isSystemInDarkTheme()) ConsumablePromosColorDark else ConsumablePromosColorLight

    // Captured during composition because composition locals cannot be read inside the click
    // lambdas.
    val haptic = LocalHapticFeedback.current

    // The clickable comes before padding, so the 30 dp inset is part of the touch area and the
    // whole card responds. A long-press plays haptic feedback before notifying the listener.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(color = promoColor.backgroundColor)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication =
                        SidebarIndication(
                            color = promoColor.indicationColor,
                            width = 5.dp,
                        ),
                    onLongClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        clickListener.onBookLongClicked(book)
                    },
                    onClick = {
                        clickListener.onBookClicked(book)
                    },
                ).padding(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is capped at two lines with an ellipsis, so a long title cannot push the book
        // card down without limit.
        Text(
            text = bookPromoData.title,
            color = promoColor.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.styledHeader3,
        )

        // Reading the value here subscribes this composable to the State, so updates such as a
        // change in saved status recompose the card; a null State passes null.
        BookPromoCardItem(
            modifier = Modifier.padding(top = 20.dp, bottom = 26.dp),
            textColor = promoColor.textColor,
            backgroundColor = promoColor.backgroundColor,
            downloadedIconTheme = promoColor.iconTheme,
            book = book,
            bookCardDecorationData = bookPromoData.bookCardDecorationData?.value,
        )

        // The description gets three lines before it is ellipsised.
        Text(
            text = bookPromoData.description,
            color = promoColor.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body2,
        )

        Spacer(
            Modifier.height(
                dimensionResource(
                    id = R.dimen.default_margin_normal,
                ),
            ),
        )

        // Each button takes its content's maximum intrinsic width, but no less than the configured
        // minimum, and weight with fill = false caps it at its share of the row without stretching
        // it to fill that share.
        Row {
            // The flags are independent: both false leaves the row empty, and both true shows
            // listen first, then read.
            if (bookPromoData.hasAudioBook) {
                PrimaryButton(
                    stringResource(R.string.general_listen),
                    LargeButtonType.Signature,
                    Modifier
                        .defaultMinSize(minWidth = dimensionResource(id = R.dimen.consume_button_min_width))
                        .width(IntrinsicSize.Max)
                        .weight(1f, fill = false)
                        .testTag("listen-button"),
                ) {
                    // With a null book the tap does nothing.
                    book?.let { clickListener.onListenClicked(it) }
                }
            }

            // The gap is added only between two buttons, so a single button has no stray margin
            // beside it.
            if (bookPromoData.hasAudioBook && bookPromoData.hasEbook) {
                Spacer(Modifier.width(dimensionResource(id = R.dimen.consume_button_margin)))
            }

            if (bookPromoData.hasEbook) {
                PrimaryButton(
                    stringResource(R.string.general_read),
                    LargeButtonType.Signature,
                    Modifier
                        .defaultMinSize(minWidth = dimensionResource(id = R.dimen.consume_button_min_width))
                        .width(IntrinsicSize.Max)
                        .weight(1f, fill = false)
                        .testTag("read-button"),
                ) {
                    book?.let { clickListener.onReadClicked(it) }
                }
            }
        }

        // The save row exists only when the State, its value and its saved state are all non-null;
        // otherwise the card ends after the buttons.
        bookPromoData.bookCardDecorationData?.value?.bookCardSavedState?.let { bookCardSavedState ->
            val isSaved = bookCardSavedState.isSaved
            // A saved book shows the saved label with a cross icon for removal, and an unsaved one
            // shows the add label with a plus icon.
            val labelRes = if (isSaved) R.string.general_saved else R.string.cm_save_to_my_books_label
            val iconRes = if (isSaved) R.drawable.ic_cross_20 else R.drawable.ic_plus_20
            val textColor = promoColor.textColor
            // When the book is saved the icon takes the indication colour, which is Purple in both
            // palettes; otherwise it matches the text.
            val iconColor = if (isSaved) promoColor.indicationColor else textColor

            // This is remembered inside the let, so its slot exists only while saved state is
            // present; if the row disappears and returns, a fresh source is created.
            val saveInteractionSource = remember { MutableInteractionSource() }
            // The delegated read recomposes on press changes, which swaps the colours below to 0.5
            // alpha and back.
            val isPressed by saveInteractionSource.collectIsTappedOrPressedAsState()

            Spacer(
                Modifier.height(
                    dimensionResource(
                        id = R.dimen.default_margin_normal,
                    ),
                ),
            )

            // Dim text and icon while the save/remove action is pressed
            IconText(
                modifier =
                    Modifier.clickable(
                        interactionSource = saveInteractionSource,
                        indication = null,
                    ) {
                        // The current userBookState is passed along so the listener can choose
                        // between save and remove. With the indication set to null, the dimming is
                        // the only press feedback.
                        book?.let { clickListener.onSaveOrRemoveClicked(it, bookCardSavedState.userBookState) }
                    },
                text = stringResource(labelRes),
                style = MaterialTheme.typography.body2,
                iconRes = iconRes,
                color = if (isPressed) textColor.copy(alpha = 0.5f) else textColor,
                iconTint = if (isPressed) iconColor.copy(alpha = 0.5f) else iconColor,
            )
        }
    }
}
