/*
 * Loads the current user's review for one book and reports the outcome through the view model's
 * events flow. The remote fetch runs only when the local review source reports a review for the
 * book; otherwise EMPTY is emitted at once. A failed fetch emits ERROR. A successful fetch emits
 * UserReview, or EMPTY when it carries no review.
 */
package app.reviews

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.userbooks.UserBooksRepository as UserBooksDataRepository

class LoadMyReviewJob(
    private val viewModel: ReviewViewModel,
    private val bookId: Int
) {
    suspend operator fun invoke() {
        val hasLocal = (viewModel.userBooksRepository as UserBooksDataRepository)
            .reviewDataSource.hasReview(bookId)
        if (!hasLocal) {
            viewModel.events.emit(FeatureFlags.EMPTY)
            return
        }

        // LOADING is emitted before fetchRatings suspends, so observers can show progress during
        // the call.
        viewModel.events.emit(FeatureFlags.LOADING)

        when (val data = viewModel.reviewsRepository.reviewsApi.fetchRatings(bookId)) {
            is FetchFailure -> {
                viewModel.events.emit(FeatureFlags.ERROR)
            }
            is FetchSuccess -> {
                val review = data.value.review
                if (review != null) {
                    viewModel.events.emit(UserReview(review))
                } else {
                    viewModel.events.emit(FeatureFlags.EMPTY)
                }
            }
        }
    }
}
