/*
 * Reports one review with the given reason through the repository's API client. The outcome is
 * emitted into the repository's mutable report status flow, which ReviewReportViewModel exposes as
 * state.
 */
package review2

import app.book.repository.DestroyAnnotationAction
import com.jalvolin.api.reviews.ApiReportReason
import com.jalvolin.api.reviews.ReviewsApiClient
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import java.io.IOException

internal class SubmitReviewReportCoroutine(
    private val viewModel: ReviewReportViewModel,
    private val reviewId: String,
    private val reason: String,
) {
    suspend fun submit() {
        // The repository's reviewsApi must be a ReviewsApiClient; any other type fails this cast
        // with ClassCastException.
        when (val result = (viewModel.reviewsRepository.reviewsApi as ReviewsApiClient).api.reportReview(
            reviewId = reviewId,
            reviewReason = ApiReportReason(reason),
        )) {
            is FetchFailure -> {
                // An IOException maps to FailedNetwork. Every other exception maps to
                // FailedGeneral.
                val status = if (result.exception is IOException) {
                    DestroyAnnotationAction.FailedNetwork
                } else {
                    DestroyAnnotationAction.FailedGeneral
                }
                viewModel.reviewsRepository.mutableReportStatus.emit(status)
            }
            is FetchSuccess -> {
                viewModel.reviewsRepository.mutableReportStatus.emit(DestroyAnnotationAction.Success)
            }
        }
    }
}
