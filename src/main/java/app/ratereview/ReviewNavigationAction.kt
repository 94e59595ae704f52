/*
 * Navigation and close handling for the rate-and-review sheet, selected by an action type.
 */
package app.ratereview

import androidx.navigation.NavController
import app.ui.common.UiHelpers
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import com.jalvolin.common.ui.JalvoLinDialogType

class ReviewNavigationAction(
    private val fragment: RateAndReviewBottomSheetFragment,
    private val navController: NavController,
    private val actionType: Int,
) : () -> Any? {
    /**
     * Lets callers pass the NavController first; it only reorders the arguments.
     */
    constructor(
        navController: NavController,
        fragment: RateAndReviewBottomSheetFragment,
        actionType: Int,
    ) : this(fragment, navController, actionType)

    /**
     * Action 1 returns a Boolean telling whether the prompt was shown; every other action returns
     * Unit.
     */
    override fun invoke(): Any? {
        when (actionType) {
            0 -> {
                val reviewDestinations =
                    listOf(
                        "book_ratings_screen_route",
                        "rate_screen_route",
                        "nextbook_screen_route",
                    )
                val route = navController.currentDestination?.route
                // A null current route is not in the list, so it falls through to navigateUp.
                if (route in reviewDestinations) {
                    // On a top-level review route, closing either shows the leave-review dialog or
                    // closes at once.
                    if (fragment.optionsViewModel.shouldShowReviewPrompt(route)) {
                        UiHelpers.showJalvoLinDialog(
                            fragment.requireActivity(),
                            JalvoLinDialogType.LeaveReview(FragmentAction(fragment, 1)),
                        )
                    } else {
                        fragment.onCloseRequested()
                    }
                } else {
                    // On deeper screens such as swift or text review, back moves up one step
                    // instead of closing.
                    navController.navigateUp()
                }
                return Unit
            }
            1 -> {
                val route = navController.currentDestination?.route
                // Unlike action 0, this checks the prompt on any route and never closes or
                // navigates.
                return fragment.optionsViewModel.shouldShowReviewPrompt(route).also { shouldShow ->
                    if (shouldShow) {
                        UiHelpers.showJalvoLinDialog(
                            fragment.requireActivity(),
                            JalvoLinDialogType.LeaveReview(FragmentAction(fragment, 1)),
                        )
                    }
                }
            }
            2 -> {
                navController.navigate(
                    "swift_review_screen_route",
                    fragment.sheetState,
                )
                return Unit
            }
            3 -> {
                navController.navigate(
                    "text_review_screen_route",
                    fragment.sheetState,
                )
                return Unit
            }
            else -> {
                // Swift selections are cleared before the text review screen opens; action 3 opens
                // the same screen without clearing them.
                fragment.optionsViewModel.resetSwiftSelections()
                navController.navigate(
                    "text_review_screen_route",
                    fragment.sheetState,
                )
                return Unit
            }
        }
    }
}
