/*
 * Draws a full-width, tappable rating strip. It shows a book rating and, when one is present, a
 * narration rating, each as a star with a label, followed by a divider and a right-pointing arrow.
 * RatingSection first builds one spoken description from RatingSectionData. It then lays out the
 * rating row, divider and arrow in a ConstraintLayout, and RatingWithText draws each rating cell.
 * Cell icons have a null content description and cell texts clear their semantics, so screen
 * readers get the combined description set on the outer layout instead.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.bookDetailsBackgroundColor
import com.jalvolin.compose_ui.theme.separatorColor
import com.jalvolin.domainmodels.hasAudioBook

@Composable
fun RatingSection(
    data: RatingSectionData,
    onClick: () -> Unit,
) {
    // The section background uses this theme color, and the separator color is derived from it, so
    // both follow dark mode.
    val dividerColor = bookDetailsBackgroundColor(isSystemInDarkTheme())
    val separatorColor = separatorColor(dividerColor)
    val bookRating = data.bookRating

    // The string is built as the book part, then ", ", then the narration part and another ", "
    // only for audiobooks. For example, an audiobook with a user book rating and no narration
    // rating reads as: book user-rating text, then ", ", then the narration label, ", ", the
    // no-grade text and ", ".
    val a11y = buildString {
        // A null rating and a rating with no value both take the no-grade branch.
        if (null != bookRating && bookRating.hasAnyRating()) {
            append(
                if (bookRating.isUserRating) {
                    stringResource(R.string.accessibility_book_user_rating, bookRating.rating)
                } else {
                    stringResource(
                        R.string.accessibility_book_average_rating, bookRating.rating
                    )
                }
            )
        } else {
            append(
                stringResource(R.string.general_book) + ", " + stringResource(R.string.book_details_no_grade)
            )
        }
        append(", ")
        // Whether narration is spoken depends only on hasAudioBook. The visible narration cell
        // below depends only on narrationRating being non-null, so the two can differ.
        if (data.data.hasAudioBook()) {
            val narrationRating = data.narrationRating

            append(
                if (null != narrationRating && narrationRating.hasAnyRating()) {
                    if (narrationRating.isUserRating) {
                        stringResource(
                            R.string.accessibility_narration_user_rating, narrationRating.rating
                        )
                    } else {
                        stringResource(
                            R.string.accessibility_narration_average_rating, narrationRating.rating
                        )
                    }
                } else {
                    stringResource(R.string.general_narration) + ", " + stringResource(R.string.book_details_no_grade)
                }
            )
            append(", ")
        }
    }
    // mergeDescendants combined with the explicit contentDescription makes the whole strip one
    // accessibility node. Tapping anywhere in it, including the arrow, calls onClick.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .background(dividerColor)
        .semantics(mergeDescendants = true) { contentDescription = a11y }
        .clickable(onClick = onClick)
        .testTag("rating-button")) {
        val (rateView, arrow, topSeparator, separator) = createRefs()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.default_margin_normal))
                .constrainAs(rateView) {
                    top.linkTo(topSeparator.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // When bookRating is null, the visible book cell is left out entirely. The description
            // still announces the book as having no grade.
            if (null != bookRating) {
                RatingWithText(
                    bookRating,
                    stringResource(id = R.string.average_rating_book_title)
                )
            }
            // The spacer comes only before the narration cell, so a single cell stays centered
            // without an extra gap.
            data.narrationRating?.let { narrationRating ->
                Spacer(Modifier.width(dimensionResource(R.dimen.book_details_rating_spacing)))
                RatingWithText(
                    narrationRating,
                    stringResource(R.string.general_narration)
                )
            }
        }
        // The divider is constrained below the rating row and padded down by the normal margin,
        // giving the strip its bottom edge.
        Divider(
            startIndent = 0.dp,
            color = separatorColor,
            thickness = dimensionResource(R.dimen.thick_separator_size),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.default_margin_normal))
                .constrainAs(separator) {
                    top.linkTo(rateView.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                })
        Icon(
            modifier = Modifier
                .constrainAs(arrow) {
                    // The arrow is centered on the full layout height, which includes the divider.
                    // Padding is applied after constrainAs, so it insets the icon inside its
                    // constrained box.
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                }
                .padding(end = dimensionResource(R.dimen.default_margin_medium)),
            painter = painterResource(id = R.drawable.ic_arrow_right_14),
            contentDescription = null
        )
    }
}
@Composable
private fun RatingWithText(
    rating: RatingSectionData.Rating,
    text: String,
) {
    // With IntrinsicSize.Min height, the two children weighted 0.5 share the column's height
    // equally. The fixed spacer takes its own height.
    Column(
        modifier = Modifier.height(IntrinsicSize.Min),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.weight(0.5f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A filled star means a value exists. The tint is chosen separately, so a user rating
            // is purple even when the star is empty.
            val painter = if (rating.hasAnyRating()) {
                painterResource(id = R.drawable.ic_star_16)
            } else {
                painterResource(id = R.drawable.ic_star_empty_16)
            }
            Icon(
                painter = painter,
                contentDescription = null,
                tint = if (rating.isUserRating) Purple else MaterialTheme.colors.onSurface
            )
            // The number appears only when a rating exists. It shows formattedRating, while the
            // spoken description uses the raw rating.
            if (rating.hasAnyRating()) {
                Text(
                    text = rating.formattedRating,
                    style = MaterialTheme.typography.body1,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .clearAndSetSemantics {
                            // clearAndSetSemantics replaces the text's own semantics with only a
                            // disabled flag, so the text is not announced separately from the
                            // merged description.
                            disabled()
                        },
                )
            }
        }
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.default_margin_micro))
        )
        Text(
            text = text, style = MaterialTheme.typography.body1,
            modifier = Modifier
                .weight(0.5f)
                .clearAndSetSemantics {
                    // This applies the same treatment to the label text: cleared semantics and a
                    // disabled flag only.
                    disabled()
                },
        )
    }
}
