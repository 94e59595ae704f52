/*
 * Draws a fixed-size book card for a horizontal list: a top row with rating and badges, a middle
 * cover area whose background animates while pressed, and a bottom block with title and author.
 * The public composable reads the decoration state once and hands the plain value to three private
 * sections, laid out top to bottom in a Column. One interaction source feeds both the click
 * handling and the pressed-state collector, so the press animation follows the same touches that
 * fire clicks. Accessibility is one merged label on the card, while inner texts and icons clear
 * their own semantics.
 */
package com.jalvolin.compose_ui.components.book_cards.horizontal

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.book_cards.bookCardA11yLabel
import com.jalvolin.compose_ui.components.book_cards.BookCardBadges
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorations
import com.jalvolin.compose_ui.components.book_cards.BookCardImage
import com.jalvolin.compose_ui.components.book_cards.BookCardSpecialState
import com.jalvolin.compose_ui.components.book_cards.BookCardSurface
import com.jalvolin.compose_ui.components.book_cards.MarkedAsReadCircle
import com.jalvolin.compose_ui.components.book_cards.ProgressCircle
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.theme.SmallRoundedBottomStartCorner
import com.jalvolin.compose_ui.theme.bookCardBackground
import com.jalvolin.compose_ui.theme.bookCardImageBackground
import com.jalvolin.compose_ui.theme.bookRatingStarColor
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.utils.SidebarIndication
import com.jalvolin.domainmodels.Book
import com.jalvolin.extensions.asRoundedPercentage
import com.jalvolin.extensions.getAuthorFormatted

/**
 * Vertical padding above and below the title and author block; public, so it can be read outside
 * this file.
 */
val TitlePaddingVertical = 10.dp

@Suppress("ModifierNotUsedAtRoot")
@Composable
fun HorizontalListBookCardItem(
    modifier: Modifier = Modifier,
    book: Book,
    bookCardDecorationDataState: State<BookCardDecorationData>,
    testTag: String,
    onClick: (book: Book) -> Unit,
    onLongClick: (book: Book) -> Unit,
) {
    // Remembered so the same source survives recomposition; a new instance each time would drop
    // the ongoing press and reset the animated background.
    val interactionSource = remember { MutableInteractionSource() }
    // Flips while the card is tapped or pressed, recomposing the card and driving the colour
    // animation in MiddleImageSection.
    val isTappedOrPressedState by interactionSource.collectIsTappedOrPressedAsState()
    // Reading .value here subscribes the whole card to the state, so any change to the decoration
    // data recomposes all three sections.
    val bookCardDecorationData = bookCardDecorationDataState.value
    val ratingState = bookCardDecorationData.ratingState
    // When there is no rating, null is passed for the rating text.
    val a11yLabel = bookCardA11yLabel(book, ratingState?.ratingText)
    // Captured during composition because the long-click lambda runs later, outside composition,
    // where CompositionLocals cannot be read.
    val localHapticFeedback = LocalHapticFeedback.current

    // Press feedback is a 5.dp sidebar in the primary colour rather than a ripple, and a long
    // press gives haptic feedback before calling onLongClick. mergeDescendants makes the card a
    // single accessibility node announced with a11yLabel.
    BookCardSurface(
        modifier =
            modifier
                .testTag(testTag)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication =
                        SidebarIndication(color = MaterialTheme.colors.primary, width = 5.dp),
                    onLongClick = {
                        localHapticFeedback.performHapticFeedback(
                            HapticFeedbackType.LongPress,
                        )
                        onLongClick(book)
                    },
                    onClick = { onClick(book) },
                ).size(
                    width = HorizontalBookCardWidth,
                    height = HorizontalBookCardHeight,
                ).semantics(mergeDescendants = true) {
                    contentDescription = a11yLabel
                },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopRatingAndBadgeSection(bookCardDecorationData, book)

            // weight(1F) gives the image area whatever height remains inside the fixed card height
            // once the top and bottom sections are measured.
            MiddleImageSection(
                modifier =
                    Modifier
                        .weight(1F)
                        .fillMaxWidth(),
                isPressedOrTapped = isTappedOrPressedState,
                book = book,
                bookCardDecorationData = bookCardDecorationData,
            )

            // The author formatter takes the current Context, so it is resolved here inside
            // composition.
            val authorText = book.getAuthorFormatted(LocalContext.current)
            BottomTitleAndAuthorSection(book.title, authorText)
        }
    }
}

@Composable
private fun BottomTitleAndAuthorSection(
    title: String,
    author: String,
) {
    // Both lines are limited to one line and ellipsized, so long titles or author lists never
    // change the height the image section relies on.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = TitlePaddingVertical),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The test tag is the title text itself, and the semantics are cleared so screen readers
        // hear only the card's merged label.
        Text(
            text = title,
            modifier =
                Modifier
                    .testTag(title)
                    .padding(horizontal = dimensionResource(R.dimen.item_book_card_padding))
                    .clearAndSetSemantics { disabled() },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h4,
        )

        Text(
            text = author,
            modifier =
                Modifier
                    .testTag(author)
                    .padding(horizontal = dimensionResource(R.dimen.item_book_card_padding))
                    .clearAndSetSemantics { disabled() },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body3,
        )
    }
}

@Composable
private fun MiddleImageSection(
    modifier: Modifier,
    isPressedOrTapped: Boolean,
    book: Book,
    bookCardDecorationData: BookCardDecorationData,
) {
    // Animates between bookCardBackground while pressed and bookCardImageBackground otherwise; the
    // same animated colour goes to the image below, so the box and the image background change
    // together.
    val backgroundColorAnimated by
        animateColorAsState(
            if (isPressedOrTapped) {
                MaterialTheme.colors.bookCardBackground
            } else {
                MaterialTheme.colors.bookCardImageBackground
            },
        )

    val bookCardDecorations = bookCardDecorationData.bookCardDecorations
    Box(
        modifier =
            modifier
                .background(
                    color = backgroundColorAnimated,
                    shape = RectangleShape,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // The cover is at most 130.dp wide and 130.dp tall, centred in the box; no content
        // description is given, since the card label already describes the book.
        BookCardImage(
            modifier =
                Modifier
                    .height(130.dp)
                    .widthIn(max = 130.dp)
                    .clearAndSetSemantics { disabled() }
                    .align(Alignment.Center),
            backgroundColor = backgroundColorAnimated,
            imageUrl = book.coverUrl,
            contentDescription = null,
        ) {}

        // MarkedAsRead draws a circle hidden from accessibility, Progress draws a progress circle
        // with a spoken percentage, and every other decoration draws nothing.
        when (bookCardDecorations) {
            BookCardDecorations.MarkedAsRead ->
                MarkedAsReadCircle(
                    Modifier
                        .clearAndSetSemantics { disabled() },
                )

            is BookCardDecorations.Progress ->
                with(bookCardDecorations) {
                    // Formats the rounded percentage into the general percentage string, which is
                    // set as the circle's only semantics.
                    val contentDescription =
                        stringResource(
                            R.string.general_percentage,
                            progress.asRoundedPercentage(),
                        )

                    ProgressCircle(
                        modifier =
                            Modifier
                                .clearAndSetSemantics {
                                    this.contentDescription = contentDescription
                                },
                        progress,
                    )
                }

            else -> {}
        }

        // Drawn last in the Box, so the special-state tag sits above the image and any decoration
        // circle in the top-end corner.
        val bookCardsSpecialState = bookCardDecorationData.bookCardsSpecialState
        if (bookCardsSpecialState != null) {
            BookCardSpecialState(
                modifier =
                    Modifier
                        .padding(start = dimensionResource(R.dimen.item_book_card_padding))
                        .align(Alignment.TopEnd),
                specialState = bookCardsSpecialState,
                roundedCornerShape = SmallRoundedBottomStartCorner,
            )
        }
    }
}

@Composable
private fun TopRatingAndBadgeSection(
    bookCardDecorationData: BookCardDecorationData,
    book: Book,
) {
    // When ratingState is null the row shows only the spacer and the badges.
    val ratingState = bookCardDecorationData.ratingState

    // The minimum height of 30.dp keeps the row's height even when there is no rating and no
    // badges, so the image section does not grow into that space.
    Row(
        modifier =
            Modifier
                .defaultMinSize(minHeight = 30.dp)
                .padding(
                    start = dimensionResource(id = R.dimen.item_book_card_padding),
                    end = 9.dp,
                ).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The star tint depends on whether the user has rated the book; the text is hidden from
        // accessibility because the rating text is already part of the card label.
        if (ratingState != null) {
            IconText(
                modifier =
                    Modifier.clearAndSetSemantics {
                        disabled()
                    },
                text = ratingState.ratingText,
                style = MaterialTheme.typography.h4,
                iconRes = R.drawable.ic_star_10,
                fontWeight = FontWeight.Bold,
                iconTint = bookRatingStarColor(ratingState.hasUserRating),
            )
        }

        // The weighted spacer takes all free width, pushing the badges to the end edge whether or
        // not a rating is shown.
        Spacer(
            modifier =
                Modifier.weight(1f),
        )

        // Badges get the whole decoration data along with the book.
        BookCardBadges(book = book, decorationData = bookCardDecorationData)
    }
}
