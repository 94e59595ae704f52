/*
 * Draws a full-width column of star-rating sections. The book title and its stars always appear,
 * and the narration title and its stars appear only when showNarration is true. Titles are string
 * resource ids that are resolved at composition time. Each RatingStars row gets its own rating
 * type and change callback, and the ratings come in as plain values. The column keeps no state, so
 * the caller must pass the updated ratings back in for the stars to change.
 */
package app.reviews

import com.jalvolin.android.R

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.reviews.ui.RatingStars
import app.theme.AppTheme
import app.theme.AppTypography

class BookRatingsColumnContent(
    private val bookTitleRes: Int,
    private val bookRating: Int,
    private val onBookRatingChange: (Int, Int) -> Unit,
    private val showNarration: Boolean,
    private val narrationTitleRes: Int,
    private val narrationRating: Int,
    private val onNarrationRatingChange: (Int, Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The inset comes from a dimension resource rather than a fixed dp value, so it follows
        // the app's resource qualifiers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.kids_common_128dp))
        ) {
            Text(
                text = stringResource(bookTitleRes),
                color = AppTheme.colors.textColor,
                textAlign = TextAlign.Center,
                style = AppTypography.titleStyle
            )
            // Each 10.dp gap keeps a title close to its own stars.
            Spacer(Modifier.height(10.dp))
            // The book row is tagged BOOK and the narration row NARRATION, so RatingStars gets a
            // different rating type for each section.
            RatingStars(
                rating = bookRating,
                userRatingType = UserRatingType.BOOK,
                onRatingChange = onBookRatingChange
            )
            if (showNarration) {
                // The larger 30.dp gap sets the narration section apart from the book stars above
                // it.
                Spacer(Modifier.height(30.dp))
                Text(
                    text = stringResource(narrationTitleRes),
                    color = AppTheme.colors.textColor,
                    textAlign = TextAlign.Center,
                    style = AppTypography.titleStyle
                )
                Spacer(Modifier.height(10.dp))
                RatingStars(
                    rating = narrationRating,
                    userRatingType = UserRatingType.NARRATION,
                    onRatingChange = onNarrationRatingChange
                )
            }
        }
    }
}
