/*
 * Renders a single review as a card-like row, with the title, text, author signature and ratings
 * on the left and action icons (remove or report, and like) on the right. ReviewItem builds one
 * combined accessibility description for the whole row and clears the semantics of its visible
 * texts, so a screen reader announces the item once rather than text by text. All user actions go
 * through one ReviewItemClickListener, tagged with a ReviewClickAction and the review. Which
 * controls appear is decided by ReviewItemConfig and by which nullable Review fields are set.
 */
package com.jalvolin.compose_ui.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.domainmodels.Review
import com.jalvolin.userbooks.db.conditional

/**
 * Icon made clickable with button role and a ripple whose radius comes from a dimension resource;
 * the painter's own description is null and the a11y text is attached through semantics on the
 * clickable modifier instead.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @DrawableRes drawableRes: Int,
    tintColor: Color = Color.Unspecified,
    a11y: String
) {
    Icon(
        painter = painterResource(id = drawableRes),
        contentDescription = null,
        tint = tintColor,
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                role = Role.Button,
                indication = ripple(
                    radius = dimensionResource(id = R.dimen.icon_ripple_radius)
                ),
                onClick = onClick
            )
            .semantics {
                contentDescription = a11y
            }
    )
}

/**
 * Emits a star icon, a small gap and the label directly into the caller's layout scope, with no
 * container of its own, so it lines up inside the Row of RatingsSection. The label's semantics are
 * cleared because ReviewItem announces the ratings itself.
 */
@Composable
fun RatingItem(copy: String) {
    Icon(
        painter = painterResource(R.drawable.ic_star_10),
        contentDescription = null
    )
    Spacer(Modifier.width(dimensionResource(R.dimen.default_margin_micro)))
    Text(
        text = copy,
        modifier = Modifier.clearAndSetSemantics { },
        style = MaterialTheme.typography.body3
    )
}

@Composable
fun RatingsSection(review: Review) {
    // Draws nothing, not even the top spacer, when neither rating is set. With bookRating 4 and
    // narrationRating null, only "4 " followed by the book-rating title string is shown.
    val hasRatings = review.bookRating != null || review.narrationRating != null
    if (hasRatings.not()) return
    Spacer(Modifier.height(16.dp))
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        review.bookRating?.let {
            RatingItem("$it ${stringResource(R.string.average_rating_book_title)}")
            // The 10dp gap follows only the book rating, so a lone narration rating starts flush
            // left.
            Spacer(modifier = Modifier.width(10.dp))
        }
        review.narrationRating?.let {
            RatingItem("$it ${stringResource(R.string.general_narration)}")
        }
    }
}

@Composable
fun ReviewItem(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.surface,
    review: Review,
    config: ReviewItemConfig,
    clickListener: ReviewItemClickListener
) {
    // Accessibility description for the whole item, read instead of the individual texts
    val reviewerA11y = stringResource(R.string.accessibility_review_by,
        review.reviewerName)
    // Each optional part stays null when its source is absent, and filterNotNull below then drops
    // it from the spoken description.
    val bookRatingA11y = review.bookRating?.let {
        stringResource(R.string.accessibility_review_book_rating, it)
    }
    val narratorRatingA11y = review.narrationRating?.let {
        stringResource(R.string.accessibility_review_narrator_rating, it)
    }
    val likesA11y = config.reviewUpvoteState?.let {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so a count of 1 picks the singular string.
        pluralStringResource(
            R.plurals.accessibility_review_number_of_likes,
            it.upvoteCount,
            it.upvoteCount
        )
    }
    // Blank titles become null and are skipped. For example, a reviewer part, title "", text
    // "Great", no ratings and no upvote state join to the reviewer string, then ", Great".
    val itemA11y = listOf(
        reviewerA11y,
        review.title?.ifBlank { null },
        review.reviewText,
        bookRatingA11y,
        narratorRatingA11y,
        likesA11y,
    ).filterNotNull().joinToString(", ")
    // IntrinsicSize.Max gives the row the height of its taller column, which lets the right
    // column's fillMaxHeight and its weighted spacer push the like button to the bottom.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(color = color)
            .conditional(config.isItemClickable) {
                // The item click reports the Item action together with this review.
                clickable {
                    clickListener.onClick(
                        ReviewItemClickListener.ReviewClickAction.Item,
                        review
                    )
                }
            }
            .semantics(mergeDescendants = true) {
                contentDescription = itemA11y
            }
            .padding(all = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier.weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A title made only of whitespace still passes this check and is drawn, even though
            // the combined description above leaves it out.
            if (review.title?.isNotEmpty() == true) {
                Text(
                    modifier = Modifier.clearAndSetSemantics { },
                    text = review.title!!,
                    style = MaterialTheme.typography.h2
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            }
            // The weight lets the review text take the column height left over after the title,
            // signature and ratings.
            Text(
                text = review.reviewText,
                style = MaterialTheme.typography.body2,
                modifier = Modifier
                    .weight(1.0f)
                    .clearAndSetSemantics { }
            )
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                ReviewSignature(currentProfileIcon = config.profileIconRes, author = review.reviewerName)
            }
            RatingsSection(review = review)
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // The remove button takes precedence, so the report button appears only when removal
            // is off and reporting is enabled. At most one of the two is shown.
            if (config.showRemoveButton) {
                IconButton(
                    onClick = {
                        clickListener.onClick(
                            ReviewItemClickListener.ReviewClickAction.Remove,
                            review
                        )
                    },
                    drawableRes = R.drawable.ic_narrow_trashcan_20,
                    tintColor = MaterialTheme.colors.onSurface,
                    a11y = stringResource(R.string.alert_remove_review_title)
                )
            } else if (config.isReportEnabled) {
                IconButton(
                    onClick = {
                        clickListener.onClick(
                            ReviewItemClickListener.ReviewClickAction.Report,
                            review
                        )
                    },
                    drawableRes = R.drawable.ic_flag_20,
                    tintColor = MaterialTheme.colors.onSurface,
                    a11y = stringResource(R.string.general_report_review_title)
                )
            }
            // The like controls exist only when an upvote state is supplied. The weighted spacer
            // fills the space between the top icon and these controls, pushing them to the bottom.
            config.reviewUpvoteState?.let { reviewUpvotedState ->
                Spacer(modifier = Modifier
                    .height(16.dp)
                    .weight(1.0f))
                val isUpvoted = reviewUpvotedState.isUpvoted
                // A filled icon marks a review already liked by this user.
                val upvoteIconRes = when (reviewUpvotedState.isUpvoted) {
                    true -> R.drawable.ic_liked_20_filled
                    false -> R.drawable.ic_like_20
                }
                // An unspecified tint keeps the filled drawable's own colors, while the outline
                // icon takes the surface's content color.
                val upvoteIconTint = if (isUpvoted) Color.Unspecified
                else MaterialTheme.colors.onSurface
                val upvoteIconA11yDescription = when (isUpvoted) {
                    true -> stringResource(R.string.accessibility_review_remove_like)
                    false -> stringResource(R.string.accessibility_review_like)
                }
                // The action asks for the opposite of the current state: if isUpvoted is true, the
                // listener receives Upvote with isUpvote false, meaning the like is removed.
                IconButton(
                    onClick = {
                        clickListener.onClick(
                            ReviewItemClickListener.ReviewClickAction.Upvote(
                                isUpvote = reviewUpvotedState.isUpvoted.not()
                            ),
                            review
                        )
                    },
                    drawableRes = upvoteIconRes,
                    tintColor = upvoteIconTint,
                    a11y = upvoteIconA11yDescription
                )
                // A zero count is hidden. The minimum width keeps short counts such as "3"
                // centered under the icon.
                if (reviewUpvotedState.upvoteCount != 0) {
                    Text(
                        modifier = Modifier
                            .widthIn(min = 20.dp)
                            .clearAndSetSemantics { },
                        text = "${reviewUpvotedState.upvoteCount}",
                        style = MaterialTheme.typography.h4,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Emits an avatar, a gap and the author name into the caller's Row. A null icon resource falls
 * back to the purple avatar drawable. The name's semantics are cleared because the reviewer is
 * already part of the item description.
 */
@Composable
fun ReviewSignature(currentProfileIcon: Int?, author: String) {
    val effectiveProfileIconRes = currentProfileIcon ?: R.drawable.img_avatar_purple
    Icon(
        painter = painterResource(id = effectiveProfileIconRes),
        contentDescription = null, tint = Color.Unspecified,
        modifier = Modifier.size(dimensionResource(R.dimen.profile_icon_size))
    )
    Spacer(Modifier.width(dimensionResource(R.dimen.default_margin_small)))
    Text(
        text = author,
        modifier = Modifier.clearAndSetSemantics { },
        style = MaterialTheme.typography.h3
    )
}
