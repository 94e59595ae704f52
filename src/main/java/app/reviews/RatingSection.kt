/*
 * Renders the review rating section: a heading, then one or two rating blocks (book, and
 * optionally narration) chosen by the UI state subtype. Each block runs RatingDetails →
 * RatingDistribution, which stacks a five-row distribution (RatingDistributionBars with
 * AnimatedBarChart), a star summary (StarRating with StarPartial) and bullet-joined footnotes.
 * Missing ratings are swapped for a zero rating, so every block keeps the same layout and shows a
 * no-ratings line instead of the summary. Each row and star summary replaces its children's
 * semantics with one content description, so a screen reader hears a single sentence per row.
 */
package app.reviews

import com.jalvolin.android.R

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAverageRating
import com.jalvolin.domainmodels.toDistributedRatingsList
import kotlin.math.ceil
import kotlin.math.floor

@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun RatingSection(
    ratingUIState: RatingUiState,
) {
    Text(
        text = stringResource(R.string.review_you_own_this_book),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.onBackground,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.titleLarge,
    )
    VerticalSpacer(space = 24.dp)
    // FlowRow puts the two blocks of a book-and-narration state side by side, 32dp apart and
    // centred, and wraps the second below the first with a 24dp gap when the width is too small.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.rating_section_horizontal_padding)),
        horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        when (ratingUIState) {
            is BookRatingUiState -> {
                RatingDetails(
                    ratingUIState.rating,
                    RatingSectionType.BOOK,
                    ratingUIState.swiftWords,
                )
            }
            is BookAndNarrationRatingUiState -> {
                RatingDetails(
                    ratingUIState.bookRating,
                    RatingSectionType.BOOK,
                    ratingUIState.bookSwiftWords,
                )
                // The second block passes BOOK_AND_NARRATION, which makes RatingDistribution and
                // StarRating pick the narration title and description strings.
                RatingDetails(
                    ratingUIState.narrationRating,
                    RatingSectionType.BOOK_AND_NARRATION,
                    ratingUIState.narrationSwiftWords,
                )
            }
        }
    }
    VerticalSpacer(space = 20.dp)
}

@Composable
fun RatingDetails(
    rating: Book.Rating?,
    ratingSectionType: RatingSectionType,
    footnotes: List<String>,
) {
    val distributionModifier = Modifier.heightIn(max = 450.dp)
    // hasAverageRating is read on the nullable rating, so the extension has to accept a null
    // receiver; the explicit numberOfRatings check also smart-casts rating to non-null for the
    // call below.
    if (rating.hasAverageRating && rating?.numberOfRatings != null) {
        RatingDistribution(
            rating = rating,
            ratingSectionType = ratingSectionType,
            footnotes = footnotes,
            modifier = distributionModifier,
        )
    } else {
        // A null or incomplete rating is replaced by a zero average, zero count and no
        // distribution, so the block keeps its title and bars instead of disappearing.
        val nonRatedRating = Book.Rating(
            averageRating = 0F,
            numberOfRatings = 0,
            distribution = null
        )
        RatingDistribution(
            rating = nonRatedRating,
            ratingSectionType = ratingSectionType,
            footnotes = footnotes,
            modifier = distributionModifier,
        )
    }
}

@Composable
public fun RatingDistribution(
    rating: Book.Rating,
    ratingSectionType: RatingSectionType,
    footnotes: List<String>,
    modifier: Modifier = Modifier
) {
    val title = if (ratingSectionType == RatingSectionType.BOOK) {
        stringResource(R.string.review_total_book_rating_title)
    } else {
        stringResource(R.string.review_total_book_narration_rating_title)
    }

    // A null count becomes 0; the same total is the maximum for every bar and the count in the
    // plural ratings label.
    val total = rating.numberOfRatings ?: 0
    val distribution = rating.toDistributedRatingsList

    // isTraversalGroup keeps the block's children together in screen-reader order when two blocks
    // sit side by side.
    Column(modifier.semantics { isTraversalGroup = true }) {
        Text(
            text = title,
            modifier = Modifier.clearAndSetSemantics { contentDescription = title },
            color = AppTheme.colors.onBackground,
            style = AppTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.rating_title_bottom_spacing)))
        RatingDistributionBars(total = total, distribution = distribution)
        VerticalSpacer(space = 10.dp)

        // The same condition as in RatingDetails is checked again because RatingDistribution is
        // public and can be called directly with a rating that lacks an average.
        if (rating.hasAverageRating && rating.numberOfRatings != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StarRating(rating = rating, ratingSectionType)

                // The weighted spacer pushes the ratings count to the end of the row, whatever
                // width the star summary takes.
                Spacer(Modifier.weight(1f))
                ScaledText(
                    text = pluralStringResource(
                        R.plurals.review_number_of_ratings,
                        total,
                        total,
                    ),
                    modifier = Modifier.padding(end = 2.dp),
                    style = AppTheme.typography.bodyMedium,
                    color = AppTheme.colors.onBackground,
                    textAlign = TextAlign.End,
                    maxFontScale = 1.5f,
                )
            }
            RatingFootnote(ratings = footnotes)
        } else {
            Text(
                text = stringResource(R.string.review_no_ratings),
                color = AppTheme.colors.onBackground,
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun RatingDistributionBars(total: Int, distribution: List<Double>) {
    Column {
        // Whole percentages that add up to 100, using the largest remainders
        val percentages: List<Int> = run {
            // This local total shadows the parameter: percentages come from the sum of the
            // distribution, while the bars below are scaled by the parameter total.
            val total = distribution.sumOf { it }
            // An all-zero or empty distribution gives an empty list, which the rows below show as
            // 0%.
            if (total != 0.0) {
                val percentages = distribution.map { (it / total) * 100 }
                val rounded = percentages.map { it.toInt() }.toMutableList()
                var adjustment = 100 - rounded.sum()
                val adjustableIndices = percentages.withIndex()
                    .sortedByDescending { percentages[it.index] - rounded[it.index] }
                    .map { it.index }
                for (index in adjustableIndices) {
                    if (adjustment == 0) break
                    // Truncation only lowers values, so the shortfall is normally positive; the
                    // decrement branch covers a negative adjustment, and the loop stops as soon as
                    // it reaches zero.
                    if (adjustment > 0) {
                        rounded[index]++
                        adjustment--
                    } else {
                        rounded[index]--
                        adjustment++
                    }
                }
                rounded
            } else {
                emptyList()
            }
        }
        // Index 0 is shown as five stars and index 4 as one star, so distribution must hold at
        // least five entries ordered from five stars down.
        repeat(5) { index ->
            val starNumber = 5 - index
            val text = pluralStringResource(
                R.plurals.review_rating_stars_with_count,
                starNumber,
                starNumber
            )
            val percentageText = if (percentages.isNotEmpty()) "${percentages[index]}%" else "0%"
            // Clearing the children's semantics makes a screen reader read the row as the star
            // label plus its percentage, not each icon and number.
            Row(
                modifier = Modifier.clearAndSetSemantics { contentDescription = "$text $percentageText" },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_rating_star),
                    contentDescription = null,
                    tint = AppTheme.colors.onBackground,
                )
                HorizontalSpacer(space = 2.dp)
                // The Box takes the size of its larger child, so the invisible "1" sets a minimum
                // width for the star-number column.
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = starNumber.toString(),
                        style = AppTheme.typography.bodyMedium,
                    )
                    // Invisible text that keeps the width of the star number column fixed
                    Text(
                        text = "1",
                        modifier = Modifier.alpha(0f),
                        style = AppTheme.typography.bodyMedium.toPlaceholderStyle(),
                    )
                }
                HorizontalSpacer(space = 6.dp)
                // Counts are truncated to Int before scaling; e.g. 30 out of a total of 120 gives
                // a bar a quarter full.
                AnimatedBarChart(
                    value = distribution[index].toInt(),
                    maxValue = total,
                    modifier = Modifier.weight(1f, fill = false)
                )
                HorizontalSpacer(space = 8.dp)
                // Both texts share the Box, so every row reserves the width of "100%" and the bars
                // line up across rows.
                Box {
                    // Invisible text that reserves the width of the widest percentage
                    Text(
                        text = "100%",
                        modifier = Modifier.alpha(0f),
                        style = AppTheme.typography.bodyMedium.toPlaceholderStyle(),
                    )
                    Text(
                        text = percentageText,
                        modifier = Modifier,
                        style = AppTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

@Composable
public fun AnimatedBarChart(
    value: Int,
    maxValue: Int,
    modifier: Modifier = Modifier
) {
    // The flag starts false so the first frame draws an empty bar; the effect then flips it, and
    // the bar animates up to its target.
    val animatedProgress = remember { mutableStateOf(false) }
    // Guarding against zero avoids dividing by a zero maximum and gives an empty bar when there
    // are no ratings.
    val progress = if (value != 0 && maxValue != 0) {
        value.toFloat() / maxValue
    } else 0F

    // A 700ms linear tween animates from 0 on first display; after that, a change in value or
    // maxValue animates from the current width to the new one.
    val animatedProgressValue by animateFloatAsState(
        targetValue = if (animatedProgress.value) progress else 0f,
        animationSpec = tween(durationMillis = 700, easing = LinearEasing),
        label = "animate-bar-chart"
    )

    // The Unit key runs this only once per composition lifetime, so recompositions do not restart
    // the grow-in.
    LaunchedEffect(Unit) {
        animatedProgress.value = true
    }
    // The grey track fills the full width and the coloured bar is drawn on top of it at the
    // animated fraction of that width.
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(AppTheme.colors.progressTrackColor(), CircleShape)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(animatedProgressValue)
                .height(4.dp)
                .background(AppTheme.colors.primary, CircleShape)
        )
    }
}

@Composable
public fun RatingFootnote(ratings: List<String>) {
    val ratingsText = ratings.toBulletSeparatedString()
    // The 8dp gap and the text are added only when the joined footnotes are non-empty, so blocks
    // without footnotes take no extra space.
    if (ratingsText.text.isNotEmpty()) {
        VerticalSpacer(space = 8.dp)
        Text(
            text = ratingsText,
            color = AppTheme.colors.onBackground,
            style = AppTheme.typography.bodySmall,
        )
    }
}

@Composable
fun StarRating(rating: Book.Rating, type: RatingSectionType, modifier: Modifier = Modifier) {
    val stringResId = if (type == RatingSectionType.BOOK) {
        R.string.review_total_book_rating
    } else {
        R.string.review_total_narration_rating
    }
    // The whole row's semantics are replaced by this one formatted description, so the digits and
    // star icons are not read out one by one.
    val description = stringResource(id = stringResId, rating.averageRating)

    Row(
        modifier = modifier.clearAndSetSemantics { contentDescription = description },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ScaledText(
            text = rating.averageRating.toString(),
            style = AppTheme.typography.titleLarge,
            color = AppTheme.colors.onBackground,
            maxFontScale = 1.5f,
        )
        Spacer(modifier.width(dimensionResource(R.dimen.rating_average_value_spacing)))

        // Full stars come from the floor, the partial star from the first decimal digit, and empty
        // stars from 5 minus the ceiling. For example, 3.7 gives three full stars, a partial star
        // filled to 70% and one empty star.
        repeat(floor(rating.averageRating).toInt()) {
            Icon(
                painter = painterResource(id = R.drawable.ic_rating_star_on),
                contentDescription = null,
                tint = AppTheme.colors.onBackground,
            )
            HorizontalSpacer(space = starSpacing)
        }
        // The first decimal digit decides how much of the partial star is filled
        val decimal = rating.averageRating.toString().split(".").lastOrNull()?.take(1)?.toInt() ?: 0
        if (decimal != 0) {
            StarPartial(fraction = decimal.toFloat())
            HorizontalSpacer(space = starSpacing)
        }

        repeat((5 - ceil(rating.averageRating)).toInt()) {
            Icon(
                painter = painterResource(id = R.drawable.ic_rating_star_off),
                contentDescription = null,
                tint = AppTheme.colors.onBackground,
            )
            HorizontalSpacer(space = starSpacing)
        }
    }
}

@Composable
fun StarPartial(fraction: Float) {
    val painter = painterResource(id = R.drawable.ic_rating_star_on)
    Box {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.drawWithContent {
                // The filled star is clipped to its left part; e.g. a fraction of 7 on a 24px-wide
                // icon keeps 16.8px.
                clipRect(right = size.width * fraction / 10f) {
                    this@drawWithContent.drawContent()
                }
            }
        )
        // The outline star is a second child of the same Box, so it is laid over the clipped
        // filled star at the same position.
        Icon(
            painter = painterResource(id = R.drawable.ic_rating_star_off),
            contentDescription = null,
            modifier = Modifier
        )
    }
}

/**
 * The same gap follows every full, partial and empty star, including the last one in the row.
 */
private val starSpacing = 2.dp
