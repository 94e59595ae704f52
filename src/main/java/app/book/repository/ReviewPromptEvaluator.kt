/*
 * Holds the inputs of one review-prompt decision in loosely typed fields and reads them in two
 * ways. evaluate treats them as two PromptStates and the ReviewPromptManager, while toReviewAction
 * treats them as a ReviewStatus, a rating pair and a Profile. Each method casts the fields it
 * reads, so a caller must fill them to match the method it calls; a mismatch throws
 * ClassCastException.
 */
package app.book.repository

import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import prompt.PromptState
import app.reviews.CreateReview
import reviews.ReviewSection
import reviews.ReviewStatus
import app.reviews.ShowReview

class ReviewPromptEvaluator(
    private val mode: Int,
    private val finishedBookCount: Int,
    private val firstValue: Any?,
    private val secondValue: Any?,
    private val payload: Any?,
) {

    fun evaluate(): Boolean {
        val state = this.payload as ReviewPromptManager
        val firstState = this.firstValue as PromptState
        val secondState = this.secondValue as PromptState
        // The threshold is read from remote config and narrowed from Long to Int before the
        // comparison.
        val threshold = state.remoteConfig.firebaseRemoteConfig.getLong(THRESHOLD_KEY)
        // Below the threshold the result is false. At or above it, the result is true only when
        // one state is PASSED and the other is PASSED or NOT_SET: PASSED with NOT_SET gives true,
        // and PASSED with any other state gives false.
        return if (finishedBookCount < threshold.toInt()) false
        else firstState == PromptState.PASSED && secondState == PromptState.NOT_SET
                || secondState == PromptState.PASSED && firstState == PromptState.NOT_SET
                || firstState == PromptState.PASSED && secondState == PromptState.PASSED
    }

    fun toReviewAction(): ReviewSection {
        val authState = this.firstValue as ReviewStatus
        val ratings = this.secondValue as Pair<Rating?, NarrationRating?>
        val bookRating = ratings.first
        val narRating = ratings.second
        val profile = this.payload as Profile?
        return when (authState) {
            ReviewStatus.Loading -> ReviewSection.Loading
            ReviewStatus.Failed -> ReviewSection.Failed
            is ReviewStatus.Reviewed -> ShowReview(authState.review)
            // A create-review prompt appears only for a non-null, active profile with a book or
            // narration rating; otherwise the section is hidden.
            ReviewStatus.NotReviewed -> {
                val hasRating = bookRating != null || narRating != null
                if (profile == null || !profile.isActive || !hasRating) {
                    ReviewSection.Hidden
                } else {
                    CreateReview(
                        finishedBookCount = finishedBookCount,
                        profileName = profile.name,
                        bookRating = bookRating?.rating,
                        narrationRating = narRating?.rating
                    )
                }
            }
        }
    }

    companion object {
        private const val THRESHOLD_KEY = "app_review_prompt_finished_books_threshold"
    }
}
