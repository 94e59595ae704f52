/*
 * Routes review item events to their effects: upvote toggles go to the reviews view model,
 * expanding is tracked, and a remove request opens a RemoveReview dialog bound to that review.
 * Report and dismiss events are accepted but do nothing here.
 */
package app.reviews.ui

import analytics.trackingEvent
import android.content.Context
import app.browse.ui.DalroRelActionHandler
import app.ui.common.showJalvoLinDialog
import app.ui.compose2.requireActivity
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domainmodels.Review
import review.ReviewEvent
import review.ReviewItemClickListener
import app.analytics.BookListCallbacks
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel

internal class ReviewActionHandler(
    private val context: Context,
    private val userReviewViewModel: ReviewViewModel,
    private val tracker: BookListCallbacks,
    private val reviewsViewModel: ReviewsViewModel
) : ReviewItemClickListener {
    override fun onAction(event: ReviewEvent, review: Review) {
        when (event) {
            is ReviewEvent.ToggleUpvote -> reviewsViewModel.toggleUpvote(review)
            is ReviewEvent.Expand -> {
                // Only expanding a review is tracked, collapsing is not.
                if (event.expanded) {
                    // A fresh map is built for each expand and passed in both map positions of
                    // trackingEvent, and the resulting event is handed to tracker.onSort.
                    val map = LinkedHashMap<String, Any>()
                    tracker.onSort(event = trackingEvent(1, map, "schema_version", "expand_book_review", map))
                }
            }

            ReviewEvent.Remove -> {
                // The dialog gets a new DalroRelActionHandler that carries the user review view
                // model and tracker along with this review's bookId and id. What it acts on is
                // therefore fixed when the dialog opens.
                context.requireActivity()
                    .showJalvoLinDialog(
                        JalvoLinDialogType.RemoveReview(
                            DalroRelActionHandler(
                                reviewViewModel = userReviewViewModel,
                                bookId = review.bookId,
                                reviewId = review.id,
                                tracker = tracker
                            )
                        )
                    )
            }

            ReviewEvent.Report, ReviewEvent.Dismiss -> Unit
        }
    }
}
