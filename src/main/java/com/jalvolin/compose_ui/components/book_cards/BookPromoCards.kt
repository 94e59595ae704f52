/*
 * Renders a promotional book card as a ConstraintLayout: optional badges sit above the cover
 * image, an optional marked-as-read circle is centred on it, and either an upcoming-edition badge
 * or a rating badge sits below it. The whole card exposes one accessibility description built from
 * the book and its rating text, and the children clear their own semantics so a screen reader
 * reads only that label. The cover height switches between two sizes depending on whether the
 * current configuration reports a tablet.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.jalvolin.common.extensions.isTablet
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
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
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.SmallRoundedBottomEndCorner
import com.jalvolin.domainmodels.Book

/**
 * Cover height on non-tablet configurations; BookPromoCardItem picks between this and the tablet
 * value on each composition.
 */
val BookPromoImageSize = 180.dp
val BookPromoImageSizeTablet = 220.dp
/**
 * Shared spacing: it is applied below the top badges and above the rating badge, so both sit the
 * same distance from the cover.
 */
val badgePadding = 6.dp

/**
 * The cover is always composed, with a null image URL when book is null, but the top badges and
 * the accessibility label need both book and bookCardDecorationData to be non-null.
 */
@Composable
internal fun BookPromoCardItem(
    modifier: Modifier,
    textColor: Color,
    backgroundColor: Color,
    downloadedIconTheme: DownloadedIconTheme,
    book: Book? = null,
    bookCardDecorationData: BookCardDecorationData? = null
) {
    // Descendants that read LocalContentColor, such as BookRatingBadge when the user has not
    // rated, get textColor at full alpha instead of the theme defaults.
    CompositionLocalProvider(
        LocalContentColor provides textColor,
        LocalContentAlpha provides 1f
    ) {
        // The rating text passed here is the same text BookRatingBadge shows, so hiding the
        // badge's own semantics loses no information.
        val a11yLabel = if (book != null && bookCardDecorationData != null) {
            bookCardA11yLabel(
                book = book,
                rating = bookCardDecorationData.ratingState?.ratingText
            )
        } else {
            ""
        }

        val imageSize =
            if (LocalConfiguration.current.isTablet) BookPromoImageSizeTablet else BookPromoImageSize

        // clearAndSetSemantics replaces the semantics of every child, so the card becomes a single
        // accessibility node carrying only a11yLabel.
        ConstraintLayout(
            modifier = modifier
                .clearAndSetSemantics {
                    this.contentDescription = a11yLabel
                }
        ) {
            val (image, badges, markedAsRead) = createRefs()
            val upcoming = createRef()
            val rating = createRef()

            if (book != null && bookCardDecorationData != null) {
                BookCardBadges(
                    modifier = Modifier
                        .constrainAs(badges) {
                            end.linkTo(image.end)
                        }
                        .padding(bottom = badgePadding),
                    book = book,
                    decorationData = bookCardDecorationData,
                    overrideDownloadedIconTheme = downloadedIconTheme
                )
            }

            BookCardImage(
                modifier = Modifier
                    .height(imageSize)
                    .clearAndSetSemantics { disabled() }
                    .constrainAs(image) {
                        centerHorizontallyTo(parent)
                        top.linkTo(badges.bottom)
                    },
                backgroundColor = backgroundColor,
                imageUrl = book?.coverUrl,
                contentDescription = null,
                onSuccess = {}
            )

            // The circle appears only for the MarkedAsRead decoration; with null decoration data
            // the comparison is false and nothing is drawn.
            if (bookCardDecorationData?.bookCardDecorations == BookCardDecorations.MarkedAsRead) {
                MarkedAsReadCircle(
                    modifier = Modifier
                        .constrainAs(markedAsRead) {
                            // Linking all four edges to the cover centres the circle over it both
                            // horizontally and vertically.
                            bottom.linkTo(image.bottom)
                            top.linkTo(image.top)
                            start.linkTo(image.start)
                            end.linkTo(image.end)
                        }
                        .clearAndSetSemantics { disabled() }
                )
            }

            val badge = bookCardDecorationData?.bookCardsSpecialState
            val ratingState = bookCardDecorationData?.ratingState

            // An UpcomingEdition special state takes precedence: when it is present, the rating
            // badge is not shown even if a rating state exists.
            when (badge) {
                is BookCardsSpecialState.UpcomingEdition -> SpecialStateBadge(
                    modifier = Modifier.constrainAs(upcoming) {
                        top.linkTo(image.bottom)
                        start.linkTo(image.start)
                        end.linkTo(image.end, margin = 10.dp)
                        // fillToConstraints stretches the badge from the cover's start edge to 10
                        // dp before its end edge. For example, a 120 dp wide cover gives a badge
                        // about 110 dp wide.
                        width = Dimension.fillToConstraints
                    },
                    text = stringResource(id = R.string.general_upcoming),
                    roundedCornerShape = SmallRoundedBottomEndCorner,
                    iconRes = badge.iconRes
                )

                else -> {
                    // Any other special state, or none, falls through to here, and the rating
                    // badge appears only when a rating state was supplied.
                    if (ratingState != null) {
                        BookRatingBadge(
                            modifier = Modifier
                                .constrainAs(rating) {
                                    start.linkTo(image.start)
                                    top.linkTo(image.bottom)
                                }
                                .padding(top = badgePadding),
                            ratingState = ratingState
                        )
                    }
                }
            }
        }
    }
}

/**
 * The star and rating text are drawn in Purple when the user has rated the book; otherwise they
 * use the inherited content color, which inside the card is textColor.
 */
@Composable
private fun BookRatingBadge(modifier: Modifier, ratingState: BookCardRatingState) {
    IconText(
        modifier = modifier.clearAndSetSemantics {
            // The badge is hidden from accessibility because the card's label already includes
            // this rating text.
            disabled()
        },
        text = ratingState.ratingText,
        iconRes = R.drawable.ic_star_10,
        style = MaterialTheme.typography.h4,
        fontWeight = FontWeight.Bold,
        color = if (ratingState.hasUserRating) Purple else LocalContentColor.current
    )
}
