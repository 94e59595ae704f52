/*
 * Draws a book card as a column: an optional header, a cover sized by screen class with an
 * optional read checkmark on top, then either an edition badge or a rating label. The header and
 * the accessibility description need both book and state. With either missing, the header is left
 * out and the description is empty. The cover falls back to its placeholder when book is null. The
 * whole card is exposed to accessibility as one node, so its description must stand for every
 * visible part.
 */
package app.book.card

import accessibility.bookContentDescription
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import cardheader.BookCardHeader
import com.jalvolin.domainmodels.Book
import app.bookcard.BookCover
import rating.RatingLabel
import screen.isLargeScreen
import theme.badgeShape
import theme.themeColors

/**
 * Cover width on screens that isLargeScreen rejects; larger screens use expandedCardWidth.
 */
val compactCardWidth = 180.dp
val expandedCardWidth = 220.dp
val cardSpacing = 6.dp

@Composable
fun BookCard(
    modifier: Modifier,
    contentColor: Color,
    coverBackgroundColor: Color,
    multicolorIconTheme: MulticolorIconTheme,
    book: Book? = null,
    state: BookCardState? = null,
) {
    CompositionLocalProvider(M.E_2.g(contentColor, S.A_2.a)) {
        // Built only when both inputs exist, because bookContentDescription needs the book and
        // reads the rating from state; otherwise the card has an empty description.
        val description = if (book != null && state != null) {
            bookContentDescription(book, state.rating?.value, state = state)
        } else {
            ""
        }
        // clearAndSetSemantics drops the semantics of every child, so screen readers announce only
        // this description and not the header, cover or labels separately.
        Column(modifier = modifier.clearAndSetSemantics { contentDescription = description }) {
            Column(modifier = Modifier.align(i0.a_2.p)) {
                if (book != null && state != null) {
                    BookCardHeader(Modifier.padding(bottom = cardSpacing), book, state, multicolorIconTheme)
                }
            }
            // For example, on a screen that isLargeScreen accepts the cover is 220dp wide,
            // otherwise 180dp.
            val coverWidth = if (isLargeScreen(LocalConfiguration.current)) expandedCardWidth else compactCardWidth
            Box {
                // the card's own description already covers the cover image
                BookCover(
                    Modifier.width(coverWidth).clearAndSetSemantics { },
                    coverBackgroundColor,
                    book?.coverUrl,
                    null,
                    showPlaceholder = true,
                )
                // The checkmark is overlaid on the cover inside the Box and needs only state, not
                // book.
                if (state?.readStatus == ReadStatus.MarkedAsRead) {
                    MarkedAsReadCheckmark(Modifier.align(i0.a_2.f).testTag("book-card-marked-as-read-checkmark"))
                }
            }
            // Badge and rating are mutually exclusive: a VisibleBadge hides the rating even when
            // one is set, and with a null state neither is drawn.
            if (state?.badge is VisibleBadge) {
                EditionBadge(Modifier, state.badge, shape = badgeShape, backgroundColor = themeColors().primary)
            } else if (state?.rating != null) {
                RatingLabel(
                    Modifier.padding(top = cardSpacing).testTag("book-card-rating-container"),
                    state.rating,
                )
            }
        }
    }
}
