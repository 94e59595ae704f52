/*
 * Renders one book cover as a tappable card for a horizontal top list, with its decorations
 * arranged around it in a ConstraintLayout. The decoration state is read once per composition and
 * drives every overlay: a marked-as-read circle over the cover, an upcoming badge or a rating line
 * below it, and badges above it. Screen readers get a single label for the whole card, because the
 * root semantics are replaced and each child clears its own. The cover starts at a default width
 * and can widen after its image loads.
 */
package com.jalvolin.compose_ui.components.book_cards.horizontal

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.book_cards.bookCardA11yLabel
import com.jalvolin.compose_ui.components.book_cards.BookCardBadges
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorations
import com.jalvolin.compose_ui.components.book_cards.BookCardImage
import com.jalvolin.compose_ui.components.book_cards.BookCardsSpecialState
import com.jalvolin.compose_ui.components.book_cards.DownloadedIconTheme
import com.jalvolin.compose_ui.components.book_cards.MarkedAsReadCircle
import com.jalvolin.compose_ui.components.book_cards.SpecialStateBadge
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.SmallRoundedBottomEndCorner
import com.jalvolin.compose_ui.utils.SidebarIndication
import com.jalvolin.domainmodels.Book

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TopListHorizontalBookCardItem(
    modifier: Modifier = Modifier,
    book: Book,
    textColor: Color,
    backgroundColor: Color,
    downloadedIconTheme: DownloadedIconTheme,
    bookCardDecorationState: State<BookCardDecorationData>,
    onClick: (book: Book) -> Unit,
    onLongClick: (book: Book) -> Unit,
) {
    val bookCardImageSize = topListPromoBookCardImageSize()

    // Reading the State value here makes this composable recompose whenever the decoration data
    // changes.
    val decorationData = bookCardDecorationState.value
    val ratingState = decorationData.ratingState

    // The rating text goes into the label only when a rating state exists; otherwise null is
    // passed.
    val bookCardA11yLabel = bookCardA11yLabel(
        book = book,
        rating = ratingState?.ratingText
    )
    val bookCardsSpecialState = decorationData.bookCardsSpecialState
    val haptic = LocalHapticFeedback.current

    // Children that fall back to LocalContentColor pick up textColor, including the rating line
    // when the user has no rating.
    CompositionLocalProvider(LocalContentColor provides textColor) {
        // Remembered so the pressed state and its sidebar indication survive recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        ConstraintLayout(
            modifier = modifier
                .clearAndSetSemantics {
                    // This replaces the semantics of every child, so the card is announced once
                    // with this label.
                    contentDescription = bookCardA11yLabel
                },
        ) {
            val (bookCard, ratingTextView, releaseDateOverlayBox) = createRefs()
            val (specificEditionText, markedAsReadBox) = createRefs()
            // Keyed on coverUrl, so a new cover resets the width to the default instead of keeping
            // a width widened for the previous image.
            val imageSize = remember(book.coverUrl) { mutableStateOf(bookCardImageSize.sizeDp) }
            // Height stays fixed while the width is capped by imageSize, which can grow after
            // load; clicks report the book, and a long click first triggers haptic feedback.
            val bookCardModifier = Modifier
                .height(bookCardImageSize.sizeDp)
                .widthIn(max = imageSize.value)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = SidebarIndication(color = MaterialTheme.colors.primary, width = 5.dp),
                    onLongClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onLongClick(book)
                    }
                ) { onClick(book) }
                .clearAndSetSemantics { disabled() }
                .constrainAs(bookCard) {
                    // Linking all four parent sides centers the cover in the card.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            BookCardImage(
                modifier = bookCardModifier,
                backgroundColor = backgroundColor,
                imageUrl = book.coverUrl,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                alignment = Alignment.TopCenter,
                onSuccess = {
                    if (it.toDouble() > 1.0) {
                        // Only values above 1 widen the cover, to the base size times the value;
                        // for example, a size of 100 and a value of 1.5 give a maximum width of
                        // 150.dp. Values of 1 or less keep the default width.
                        imageSize.value =
                            (bookCardImageSize.size * (it.toDouble())).toFloat().dp
                    }
                }
            )

            if (decorationData.bookCardDecorations == BookCardDecorations.MarkedAsRead) {
                // Linked to all four sides of the cover, so the circle is centered over it.
                MarkedAsReadCircle(
                    modifier = Modifier
                        .constrainAs(markedAsReadBox) {
                            top.linkTo(bookCard.top)
                            bottom.linkTo(bookCard.bottom)
                            start.linkTo(bookCard.start)
                            end.linkTo(bookCard.end)
                        }
                        .clearAndSetSemantics { disabled() }
                )
            }

            // The badge always takes its place in the layout and is only visible for upcoming editions
            val showSpecialState = bookCardsSpecialState is BookCardsSpecialState.UpcomingEdition
            // fillToConstraints stretches the badge from the cover's start to 10.dp short of its
            // end; iconRes is null unless the state is an upcoming edition.
            SpecialStateBadge(
                modifier = Modifier
                    .constrainAs(specificEditionText) {
                        top.linkTo(bookCard.bottom)
                        start.linkTo(bookCard.start)
                        end.linkTo(bookCard.end, margin = 10.dp)
                        width = Dimension.fillToConstraints
                    }
                    .alpha(alpha = if (showSpecialState) 1f else 0f),
                text = stringResource(id = R.string.general_upcoming),
                iconRes = (bookCardsSpecialState as? BookCardsSpecialState.UpcomingEdition)?.iconRes,
                roundedCornerShape = SmallRoundedBottomEndCorner
            )

            // The rating and the badge both sit just below the cover, so the rating is left out
            // whenever the badge is visible to keep them from overlapping.
            if (ratingState != null && !showSpecialState) {
                // The rating is drawn in Purple when the user has rated the book, and in the
                // provided textColor otherwise.
                IconText(
                    modifier = Modifier
                        .constrainAs(ratingTextView) {
                            top.linkTo(anchor = bookCard.bottom, margin = 2.dp)
                            start.linkTo(anchor = bookCard.start)
                        }
                        .clearAndSetSemantics { disabled() },
                    iconRes = R.drawable.ic_star_10,
                    text = ratingState.ratingText,
                    style = MaterialTheme.typography.h4,
                    fontWeight = FontWeight.Bold,
                    color = if (ratingState.hasUserRating) Purple else LocalContentColor.current
                )
            }
            // The bottom is tied 2.dp above the cover's top and the end is aligned with the
            // cover's end, so the badges sit above the cover on its right.
            Box(
                modifier = Modifier
                    .constrainAs(releaseDateOverlayBox) {
                        bottom.linkTo(bookCard.top, margin = 2.dp)
                        end.linkTo(bookCard.end)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The caller's downloadedIconTheme is passed as the override for the downloaded
                // icon.
                BookCardBadges(
                    book = book,
                    decorationData = decorationData,
                    overrideDownloadedIconTheme = downloadedIconTheme
                )
            }
        }
    }
}
