/*
 * Callback for the rate-and-review fragment: action 0 only records a cancelled review, while any
 * other id also dismisses the fragment.
 */
package app.ratereview

import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment

class FragmentAction(
    private val fragment: RateAndReviewBottomSheetFragment,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> { fragment.trackCancelReview() }
            else -> { fragment.trackCancelReview(); fragment.dismiss() }
        }
    }
}
