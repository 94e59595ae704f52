/*
 * Forwards every argument unchanged, under the same names, to ReviewsSection, and adds no state or
 * logic of its own. The nullable ratings go through as they are. A parameter added, removed or
 * retyped here must be matched in ReviewsSection for the call to compile.
 */
package app.reviews.ui

import androidx.compose.runtime.Composable
import app.analytics.ReviewItemTracker
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import app.reviews.UserBookViewModel
import com.jalvolin.domainmodels.Book

@Composable
private fun ReviewListContent(
    focusMode: Int,
    bookRatings: Book.Rating?,
    narratorRatings: Book.Rating?,
    bookSwiftWords: List<SwiftWord>,
    narrationSwiftWords: List<SwiftWord>,
    isRatingsFetchEnabled: Boolean,
    reviewsViewModel: ReviewsViewModel,
    userReviewViewModel: ReviewViewModel,
    tracker: ReviewItemTracker,
    onCreateReviewClicked: () -> Unit,
    userRatingViewModel: UserBookViewModel,
) {
    ReviewsSection(
        focusMode = focusMode,
        bookRatings = bookRatings,
        narratorRatings = narratorRatings,
        bookSwiftWords = bookSwiftWords,
        narrationSwiftWords = narrationSwiftWords,
        isRatingsFetchEnabled = isRatingsFetchEnabled,
        reviewsViewModel = reviewsViewModel,
        userReviewViewModel = userReviewViewModel,
        tracker = tracker,
        onCreateReviewClicked = onCreateReviewClicked,
        userRatingViewModel = userRatingViewModel,
    )
}
