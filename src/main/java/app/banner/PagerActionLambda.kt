/*
 * A no-argument action whose behaviour is set by the constructor used. The pager form scrolls to
 * the page after index, and the fragment form deletes a review and then tracks an event. The
 * fields are untyped and invoke casts them back according to variant, so each constructor fixes
 * the only valid pairing of types.
 */
package app.banner

import androidx.compose.foundation.pager.PagerState
import app.tracking.buildEvent
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerActionLambda : () -> Unit {
    private val variant: Int
    private val owner: Any
    private val argument: Any
    private val index: Int

    constructor(scope: CoroutineScope, pagerState: PagerState, index: Int) {
        this.variant = 0
        this.owner = scope
        this.argument = pagerState
        this.index = index
    }

    constructor(fragment: RateAndReviewBottomSheetFragment, index: Int, reviewId: String) {
        this.variant = 1
        this.owner = fragment
        this.index = index
        this.argument = reviewId
    }

    override fun invoke() {
        when (variant) {
            0 -> {
                val scope = owner as CoroutineScope
                val pagerState = argument as PagerState
                scope.launch {
                    // PagerScrollToPageCoroutine adds one, so an index of 2 animates to page 3.
                    PagerScrollToPageCoroutine(pagerState, index)()
                }
            }
            else -> {
                val fragment = owner as RateAndReviewBottomSheetFragment
                val reviewId = argument as String
                fragment.viewModel.deleteReview(index, reviewId)
                val tracker = fragment.tracker
                val map = LinkedHashMap<String, Any>()
                // The event is built from a new, empty map after the delete call has been made.
                tracker.track(buildEvent(1, map, "schema_version", "delete_review", map))
            }
        }
    }
}
