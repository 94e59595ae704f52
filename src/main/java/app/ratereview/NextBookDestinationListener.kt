/*
 * Destination listener that switches the fragment between two states depending on whether the
 * next-book route is showing.
 */
package app.ratereview

import android.os.Bundle
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment

class NextBookDestinationListener(
    private val fragment: RateAndReviewBottomSheetFragment,
    private val nextBookRatingValue: Color,
    private val defaultRatingValue: Color,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val isNextBook = destination.route == "nextbook_screen_route"
        // On the next-book route the fragment is marked not to finish on dismiss; on any other
        // route, including a null one, finishOnDismiss becomes true.
        fragment.finishOnDismiss = !isNextBook
        // One of the two Colors supplied at construction is chosen per destination.
        fragment.contentState.value = if (isNextBook) nextBookRatingValue else defaultRatingValue
    }
}
