/*
 * Coroutine block that watches the book's paged reviews and navigates to the stored route once
 * data arrives.
 */
package app.ratereview

import androidx.navigation.NavController
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import kotlinx.coroutines.CoroutineScope

class LoadBookRatingCoroutine(
    private val fragment: RateAndReviewBottomSheetFragment,
    private val navController: NavController,
    private val route: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collects the review state for this book for as long as the scope lives.
        fragment.cancelReviewViewModel
            .pagedReviews(RateAndReviewBottomSheetFragment.getBookId(fragment))
            .collect { reviews ->
                if (reviews != null) {
                    // Navigation runs on every non-null emission, so each later update triggers
                    // another navigate call with the same route.
                    navController.navigate(route)
                }
            }
    }
}
