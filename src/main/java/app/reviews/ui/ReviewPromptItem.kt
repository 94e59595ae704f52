/*
 * Wraps ReviewsComposables as one list item and always passes ReviewItem.Empty as the review. It
 * forwards both view models, the position, the click listener and the create-review callback
 * unchanged, and keeps no state of its own.
 */
package app.reviews.ui

import androidx.compose.runtime.Composable
import review.ReviewItemClickListener
import com.jalvolin.compose_ui.screens.ReviewItem
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel

internal class ReviewPromptItem(
    private val userReviewViewModel: ReviewViewModel,
    private val reviewsViewModel: ReviewsViewModel,
    private val position: Int,
    private val userReviewItemClickListener: ReviewItemClickListener,
    private val onCreateReviewClicked: () -> Unit,
) {
    @Composable
    fun Content() {
        ReviewsComposables(
            userReviewViewModel,
            reviewsViewModel,
            position,
            userReviewItemClickListener,
            onCreateReviewClicked,
            review = ReviewItem.Empty
        )
    }
}
