/*
 * Passes every input straight through to ReviewsList under matching names and holds no state of
 * its own. The two click listeners stay separate and each reaches ReviewsList unchanged.
 * focusUserReview is passed as the StateFlow itself rather than its current value, so ReviewsList
 * reads it. onRetryClicked receives an Int from its caller.
 */
package app.reviews.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.analytics.ReviewItemTracker
import app.reviews.ReviewsViewModel
import app.reviews.UserBookViewModel
import app.reviews.ReviewViewModel
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.StateFlow
import review.ReviewItemConfig
import review.ReviewItemUiClickListener

@Composable
private fun ReviewSectionContent(
    focusMode: Int,
    bookRatings: Book.Rating?,
    narratorRatings: Book.Rating?,
    isRatingsFetchEnabled: Boolean,
    bookSwiftWords: List<SwiftWord>,
    narrationSwiftWords: List<SwiftWord>,

    focusUserReview: StateFlow<Boolean>,
    reviewItemClickListener: ReviewItemUiClickListener,
    userReviewItemClickListener: ReviewItemUiClickListener,

    reviewsViewModel: ReviewsViewModel,
    userRatingViewModel: UserBookViewModel,
    userReviewViewModel: ReviewViewModel,
    reviewItemConfig: ReviewItemConfig,

    snackbarHostState: SnackbarHostState,
    onRetryClicked: (Int) -> Unit,
    tracker: ReviewItemTracker,
    onCreateReviewClicked: () -> Unit,
) {
    // Arguments are passed by name, so reordering the parameters here does not change which value
    // goes where. Any type change must also match ReviewsList.
    ReviewsList(
        focusMode = focusMode,
        bookRatings = bookRatings,
        narratorRatings = narratorRatings,
        isRatingsFetchEnabled = isRatingsFetchEnabled,

        bookSwiftWords = bookSwiftWords,
        narrationSwiftWords = narrationSwiftWords,

        focusUserReview = focusUserReview,
        reviewItemClickListener = reviewItemClickListener,
        userReviewItemClickListener = userReviewItemClickListener,

        reviewsViewModel = reviewsViewModel,
        userRatingViewModel = userRatingViewModel,
        userReviewViewModel = userReviewViewModel,
        reviewItemConfig = reviewItemConfig,

        snackbarHostState = snackbarHostState,
        onRetryClicked = onRetryClicked,
        tracker = tracker,
        onCreateReviewClicked = onCreateReviewClicked,
    )
}
