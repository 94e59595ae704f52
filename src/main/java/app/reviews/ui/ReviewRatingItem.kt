/*
 * Shows the rating prompt as one list item, reading the current rating from the view model and
 * giving book and narration changes separate handlers.
 */
package app.reviews.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.analytics.BookListCallbacks
import app.reviews.UserBookViewModel

internal class ReviewRatingItem(
    private val userRatingViewModel: UserBookViewModel,
    private val showRatings: Boolean,
    private val position: Int,
    private val tracker: BookListCallbacks
) {
    @Composable
    fun Content() {
        // collectAsState makes this item recompose whenever the view model's rating changes.
        val ratingState = userRatingViewModel.rating.collectAsState()
        // Both handlers share the position, view model and tracker and differ only in mode: 0 for
        // book, 1 for narration.
        RatingPrompt(
            ratingUiState = ratingState,
            onBookRatingChange = RatingChangeHandler(
                position = position,
                userRatingViewModel = userRatingViewModel,
                tracker = tracker,
                mode = 0
            ),
            onNarrationRatingChange = RatingChangeHandler(
                position = position,
                userRatingViewModel = userRatingViewModel,
                tracker = tracker,
                mode = 1
            ),
            showRatings = showRatings
        )
    }
}
