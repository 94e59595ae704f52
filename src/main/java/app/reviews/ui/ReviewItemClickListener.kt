/*
 * Maps review item UI actions to the view model, to tracking and to the options sheet. An upvote
 * action always toggles the upvote in the view model. Expand and upvote actions are tracked with
 * schema_version 1 only when the new state is expanded or upvoted. The options action opens a
 * sheet that receives the review id under "arg_review", and it is shown through showDialogOnce
 * with tag "review_options_menu". Disabled and ignored actions do nothing.
 */
package app.reviews.ui

import android.content.Context
import androidx.core.os.bundleOf
import app.analytics.ReviewItemTracker
import com.jalvolin.android.domain.tracking.TrackingEvent
import app.reviews.ReviewsViewModel
import app.ui.showDialogOnce
import app.util.requireActivity
import com.jalvolin.android.rating.rate_and_review.ReviewOptionsSheetFragment
import com.jalvolin.domainmodels.Review
import review.ReviewItemUiClickListener
import review.UiDisabled
import review.UiExpand
import review.UiIgnored
import review.UiOptions
import review.UiReviewItemAction
import review.UiUpvote

internal class ReviewItemClickListener(
    private val context: Context,
    private val reviewsViewModel: ReviewsViewModel,
    private val tracker: ReviewItemTracker,
) : ReviewItemUiClickListener {

    override fun onReviewItemAction(action: UiReviewItemAction, review: Review) {
        when (action) {
            is UiExpand -> {
                // Only expanding is tracked; collapsing sends no event.
                if (action.isExpanded) {
                    val properties = LinkedHashMap<String, Any>()
                    properties["schema_version"] = 1
                    tracker.track(TrackingEvent("expand_book_review", properties))
                }
            }
            UiOptions -> {
                val fm = context.requireActivity().supportFragmentManager
                val fragment = ReviewOptionsSheetFragment()
                fragment.arguments = bundleOf("arg_review" to review.id)
                fragment.showDialogOnce(fm, "review_options_menu")
            }
            is UiUpvote -> {
                // The toggle runs for every upvote action; isUpvoted only decides whether tracking
                // happens.
                reviewsViewModel.toggleUpvote(review)
                if (action.isUpvoted) {
                    val properties = LinkedHashMap<String, Any>()
                    properties["schema_version"] = 1
                    tracker.track(TrackingEvent("upvote_book_review", properties))
                }
            }
            UiDisabled, UiIgnored -> {
                // No-op: event is not handled
            }
        }
    }
}
