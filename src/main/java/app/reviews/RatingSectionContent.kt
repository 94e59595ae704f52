/*
 * Renders one RatingStars row as a callable composable. It passes the modifier, current rating,
 * maximum rating, rating type and change callback by position, in that order.
 */
package app.reviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.reviews.ui.RatingStars

class RatingSectionContent(
    private val modifier: Modifier,
    private val rating: Int,
    private val maxRating: Int,
    private val userRatingType: UserRatingType,
    private val onRatingChange: (Int, Int) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) {
    @Composable
    operator fun invoke() {
        RatingStars(modifier, rating, maxRating, userRatingType, onRatingChange)
    }
}
