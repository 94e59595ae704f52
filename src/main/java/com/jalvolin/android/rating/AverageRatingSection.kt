/*
 * Renders a book's overall rating section in Compose: a centred title, then one labelled entry for
 * a book rating alone or two for book and narration ratings. Each entry passes through
 * EmptyOrAverageRating, which picks between a "not enough ratings" row and a full rating item. A
 * rated item shows the label, the numeric average beside a five-slot star strip, and an optional
 * count line. All of these are merged into one accessibility description, so a screen reader
 * speaks a single phrase instead of each star.
 */
package com.jalvolin.android.rating

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.domainmodels.Book
import com.jalvolin.android.R
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Draws the average as text, then stars: the floor gives the full stars, the fraction rounded to
 * tenths picks at most one partial star, and empty stars fill the rest of the five slots.
 */
@Composable
fun AverageRating(rating: Book.Rating, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = rating.averageRating.toString(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h1,
        )

        Spacer(modifier.width(dimensionResource(id = R.dimen.default_margin_small)))

        // The floor stays a Double so the fraction can be taken from it below; for example, 3.7
        // gives 3.0, which draws three full stars.
        val rounded = floor(rating.averageRating)
        repeat(rounded.toInt()) {
            // Stars carry no content description; the spoken text comes from AverageRatingItem's
            // merged description.
            Icon(
                painter = painterResource(R.drawable.ic_star_16),
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface,
            )
        }

        // Partial star chosen from the fraction, rounded to tenths
        val decimal = ((rating.averageRating - rounded) * 10).roundToInt()
        // A fraction below .05 rounds to 0 tenths, so no partial star is drawn and that slot stays
        // empty.
        if (decimal != 0) {
            // Tenths 1 to 3 map to a quarter star, 4 to 6 to a half star, and 7 and up to a
            // three-quarter star. A fraction of .95 or more rounds to 10 and also lands in the
            // last branch, so 3.96 draws 3 full stars and a 75 percent star, not 4 full stars.
            val painter =
                when {
                    (decimal in 1..3) -> {
                        painterResource(R.drawable.ic_star_25_percent)
                    }

                    (decimal in 4..6) -> {
                        painterResource(R.drawable.ic_star_50_percent)
                    }

                    else -> {
                        painterResource(R.drawable.ic_star_75_percent)
                    }
                }
            Icon(
                painter = painter,
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface,
            )
        }

        // Full, partial and empty stars add up to 5. For example, 3.5 draws 3 full stars, 1
        // partial star and 1 empty star. A whole number like 4.0, or 4.02 whose fraction rounds
        // to 0, draws 4 full stars and 1 empty star.
        val remaining = 5 - rounded.toInt() - if (decimal != 0) 1 else 0
        repeat(remaining) {
            Icon(
                painter = painterResource(id = R.drawable.ic_star_empty_16),
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface,
            )
        }
    }
}

@Composable
fun AverageRatingItem(
    subtitle: String,
    rating: Book.Rating,
) {
    // Joins the label with the formatted average into the one phrase that replaces the whole
    // column's semantics.
    val a11y =
        "$subtitle, ${stringResource(
            id = R.string.accessibility_rating,
            rating.averageRating.toString(),
        )}"
    Column(
        modifier =
            Modifier.clearAndSetSemantics {
                contentDescription = a11y
            },
    ) {
        Text(
            text = subtitle,
            modifier =
                Modifier.clearAndSetSemantics {
                },
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2,
        )
        Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin_micro)))

        AverageRating(rating)

        // The count line appears only when the count is non-null, and the count both selects the
        // plural form and fills its placeholder.
        rating.numberOfRatings?.let { numberOfRatings ->
            val ratingText =
                pluralStringResource(R.plurals.rating_count, numberOfRatings, numberOfRatings)
            Text(
                text = ratingText,
                modifier =
                    Modifier.clearAndSetSemantics {
                    },
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3,
            )
        }
    }
}

@Composable
fun AverageRatingsSection(ratingUIState: RatingUiState) {
    // The title sits outside the Column, so it is placed by whatever layout the caller provides
    // rather than getting the start padding.
    Text(
        text = stringResource(id = R.string.rating_overall_title),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.h2,
    )
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(id = R.dimen.default_margin_medium)),
    ) {
        // Both subtypes of RatingUiState are handled; only the book-and-narration case adds a
        // second entry, with a medium spacer between the two.
        when (ratingUIState) {
            is RatingUiState.BookAndNarrationRatingUiState -> {
                val bookTypeText = stringResource(R.string.general_book)
                EmptyOrAverageRating(
                    title = bookTypeText,
                    rating = ratingUIState.bookRating,
                )
                Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
                EmptyOrAverageRating(
                    title = stringResource(R.string.general_narration),
                    rating = ratingUIState.narrationRating,
                )
            }

            is RatingUiState.BookRatingUiState -> {
                val bookTypeText = stringResource(R.string.general_book)
                EmptyOrAverageRating(
                    title = bookTypeText,
                    rating = ratingUIState.rating,
                )
            }
        }

        Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
    }
}

@Composable
fun EmptyAverageRating(subtitle: String) {
    Column {
        Text(
            text = subtitle,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2,
        )
        Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin_small)))

        val emptyText = stringResource(R.string.rating_not_enough)
        // The spoken description is the same text shown on screen, and it replaces the semantics
        // that IconText would otherwise expose.
        IconText(
            modifier = Modifier.clearAndSetSemantics { contentDescription = emptyText },
            text = stringResource(R.string.rating_not_enough),
            style = MaterialTheme.typography.body3,
            iconRes = R.drawable.ic_star_empty_16,
            iconTint = MaterialTheme.colors.onSurface,
            color = MaterialTheme.colors.onSurface,
            iconTextSpacing = dimensionResource(R.dimen.default_margin_medium),
        )
    }
}

/**
 * Shows the empty state unless the rating exists, its average is above zero and its count is
 * positive.
 */
@Composable
fun EmptyOrAverageRating(
    title: String,
    rating: Book.Rating?,
) {
    // run returns the block's result, which is Unit and never null here, so the elvis fallback
    // fires only when rating itself is null.
    rating?.run {
        // A null count counts as 0: an average of 4.2 with a null count shows the empty state, and
        // so does an average of 0 with 10 ratings.
        val isBookRatedAtAll = this.averageRating > 0 && (numberOfRatings?.toInt() ?: 0) > 0
        if (isBookRatedAtAll && numberOfRatings != null) {
            AverageRatingItem(title, this)
        } else {
            EmptyAverageRating(title)
        }
    } ?: EmptyAverageRating(title)
}
