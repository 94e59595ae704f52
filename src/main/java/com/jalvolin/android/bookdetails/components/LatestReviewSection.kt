/*
 * Shows the latest reviews on a book details screen and, when rating data is present, a button
 * that opens all ratings. LatestReviewSection picks a layout from config.isTablet. The large
 * layout places every review side by side in one row, and the small layout shows only the first
 * review. Both layouts wrap ReviewItem with the same margins and turn on reporting only when the
 * user is logged in with an active subscription. The ratings button sits between two thick
 * dividers whose color is derived from the background color.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import com.jalvolin.common.extensions.isTablet
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.screens.ReviewItem
import com.jalvolin.compose_ui.screens.ReviewItemClickListener
import com.jalvolin.compose_ui.screens.ReviewItemConfig
import com.jalvolin.compose_ui.theme.bookDetailsBackgroundColor
import com.jalvolin.compose_ui.theme.reviewsDetailBackground
import com.jalvolin.compose_ui.theme.separatorColor
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review

@Composable
fun LatestReviewSection(
    reviews: List<Review>,
    isActiveSubscription: Boolean,
    isLoggedIn: Boolean,
    ratingState: RatingSectionData?,
    reviewItemClickListener: ReviewItemClickListener,
    onShowAllRatingsClicked: (Book) -> Unit
) {
    // The layout branch is read from the current configuration, so a configuration change
    // recomposes this section and can switch between the two layouts.
    val config = LocalConfiguration.current
    if (config.isTablet) {
        LatestReviewsSectionLarge(
            reviews,
            isActiveSubscription,
            isLoggedIn,
            reviewItemClickListener
        )
    } else {
        // On this path reviews must hold at least one element, because first() throws on an empty
        // list, and any reviews after the first are not shown.
        LatestReviewSectionSmall(
            reviews.first(),
            isActiveSubscription,
            isLoggedIn,
            reviewItemClickListener
        )
    }
    // The button appears only when rating data exists, and a click passes ratingState.data, a
    // Book, to onShowAllRatingsClicked.
    if (ratingState != null) {
        RatingAndReviewsButton(bookDetailsBackgroundColor()) {
            onShowAllRatingsClicked(ratingState.data)
        }
    }
}

@Composable
fun LatestReviewSectionSmall(
    review: Review,
    isActiveSubscription: Boolean,
    isLoggedIn: Boolean,
    reviewItemClickListener: ReviewItemClickListener
) {
    // There is no bottom margin, so when the ratings button follows, the gap comes from the top
    // padding of its first divider.
    Box(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.default_margin_small),
            top = dimensionResource(id = R.dimen.default_margin_large),
            end = dimensionResource(id = R.dimen.default_margin_small),
            bottom = 0.dp
        )
    ) {
        // Reporting requires both flags: a logged-in user without an active subscription gets
        // isReportEnabled = false.
        ReviewItem(
            color = MaterialTheme.colors.reviewsDetailBackground,
            review = review,
            config = ReviewItemConfig(
                isReportEnabled = isActiveSubscription && isLoggedIn,
                isItemClickable = true
            ),
            clickListener = reviewItemClickListener
        )
    }
}

@Composable
fun LatestReviewsSectionLarge(
    reviews: List<Review>,
    isActiveSubscription: Boolean,
    isLoggedIn: Boolean,
    reviewItemClickListener: ReviewItemClickListener
) {
    // A single review takes the full width, otherwise reviews share it in halves
    val weight = when (reviews.size) {
        // Row weights are relative, so three reviews at 0.5 each still share the width equally, a
        // third each, rather than overflowing.
        1 -> 1f
        else -> 0.5f
    }

    // IntrinsicSize.Max makes the row as tall as its tallest review, which gives each weighted
    // ReviewItem below room to stretch to that height.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.default_margin_small),
                top = dimensionResource(id = R.dimen.default_margin_large),
                end = dimensionResource(id = R.dimen.default_margin_small),
                bottom = 0.dp,
            )
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Every review in the list gets its own column, with no cap on how many are drawn.
        reviews.forEach { review ->
            Column(
                modifier = Modifier
                    .weight(weight = weight)
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.default_margin_micro),
                        vertical = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // weight(1f) lets the card fill its column's height, so cards in the same row line
                // up at the bottom.
                ReviewItem(
                    modifier = Modifier.weight(weight = 1f),
                    color = MaterialTheme.colors.reviewsDetailBackground,
                    review = review,
                    config = ReviewItemConfig(
                        isReportEnabled = isActiveSubscription && isLoggedIn,
                        isItemClickable = true
                    ),
                    clickListener = reviewItemClickListener
                )
            }
        }
    }
}

/**
 * The caller supplies the background color, and it sets both the list item fill and, through
 * separatorColor, the color of both dividers.
 */
@Composable
fun RatingAndReviewsButton(backgroundColor: Color, onClick: () -> Unit) {
    // The top divider pads above itself and the bottom divider pads below itself, so the spacing
    // sits outside the divider pair and the list item touches both lines.
    Divider(
        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.default_margin_large)),
        thickness = dimensionResource(id = R.dimen.thick_separator_size),
        color = separatorColor(backgroundColor)
    )
    // The list item's click is forwarded to the onClick lambda passed in by the caller.
    SimpleListItem(
        text = stringResource(id = R.string.general_all_ratings_reviews),
        fontWeight = FontWeight.Bold,
        iconRes = R.drawable.ic_rating_reviews_20,
        backgroundColor = backgroundColor,
        onClick = { onClick() }
    )
    Divider(
        modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.default_margin_large)),
        thickness = dimensionResource(id = R.dimen.thick_separator_size),
        color = separatorColor(backgroundColor)
    )
}
