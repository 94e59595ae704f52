/*
 * Builds a review from a draft, its text and swift review categories, then stores a local marker,
 * queues the upload and publishes the review. The reviewer name comes from the first profile read
 * from the session data store. When no profile is available, the job returns before anything is
 * stored, queued or emitted. The same random id names the review and keys its queued work.
 */
package app.reviews

import app.datastore.MappedDataFlow
import app.util2.AppUtils
import app.cast2.ReviewEntity
import app.userbooks.UserBooksRepository as UserBooksDataRepository
import userbooks.sync.work.BookStatus
import userbooks.sync.work.UserBookStateScheduler
import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.review.SwiftReviewCategory
import java.util.UUID
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class SubmitReviewJob(
    private val viewModel: ReviewViewModel,
    private val draft: CreateReviewDraft,
    private val reviewText: String,
    private val swiftReviews: List<SwiftReviewCategory>
) {
    suspend operator fun invoke() {
        val data = viewModel.session.profileStorage.dataStore.data
        // firstOrNull reads one value and stops collecting, so a later profile change does not
        // affect this submission.
        val profile = (MappedDataFlow(data, 2).firstOrNull() as Profile?) ?: return
        val review = Review(
            id = UUID.randomUUID().toString(),
            bookId = draft.bookId,
            reviewerName = profile.name,
            reviewText = reviewText,
            bookRating = draft.bookRating,
            narrationRating = draft.narrationRating,
            swiftReviews = swiftReviews
        )
        viewModel.isSubmitEnabled = false
        val repository = viewModel.userBooksRepository as UserBooksDataRepository
        // Only the book id is written locally, inside a launch on the repository that this job
        // does not wait for.
        repository.launch { repository.reviewDataSource.dao.insert(ReviewEntity(review.bookId)) }
        val scheduler = repository.stateScheduler as UserBookStateScheduler
        // The review is queued for upload as JSON of its API model
        val json = scheduler.reviewAdapter.value.toJson(
            CreateApiReview(
                review.id,
                review.bookId,
                review.reviewerName,
                review.reviewText,
                review.title,
                review.swiftReviews?.flatMap { it.swiftReviewItems }?.map { it.id }
            )
        )
        // The work item carries the review id, the Review status and the JSON body, and it is tied
        // to the review's book id.
        scheduler.enqueueWork(
            AppUtils.buildEventDataDefaults(review.id, BookStatus.Review, json, 8),
            review.bookId
        )
        // UserReview is emitted last, so observers see the new review as soon as the upload is
        // queued, without waiting for the server.
        viewModel.events.emit(UserReview(review))
    }
}
