/*
 * Four-argument composable lambda in which kind picks a screen and first and second hold that
 * screen's inputs. Kind 0 is sign-up, 1 is image content, 2 is rate-and-review with a launched
 * effect and navigation actions, 3 is next content, and every other kind is the report screen.
 * Each branch casts first and second to the types it needs, so the caller must pass values that
 * match the kind. p1 and p2 are never read, and only kind 1 reads changed.
 */
package signup

import app.booklist.ui.ScreenCallbackLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import com.jalvolin.android.bralevel.BraleVelActivity
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import images.ImageContent
import app.bookmarks2.NavigationClickAction
import nextcontent.NextContentScreen
import app.ratereview.ReviewNavigationAction
import rating.ReviewScreenEffect
import ratingui.RateAndReviewScreen
import app.evdenor.ReportScreen
import screens.SignUpScreen

class ComposeRouteLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        composer: Any?,
        changed: Any?,
    ) {
        when (kind) {
            0 -> {
                val target = first as CreateAccountBottomSheet
                SignUpScreen(target.viewModel, second as (Any?) -> Unit, target.navigator, composer as Composer, 520)
            }
            1 -> {
                // The State's value is read during composition, so the image content follows the
                // state's changes.
                val target = first as State<r0.b_2>
                val currentComposer = composer as Composer
                // Skips recomposition when the inputs are unchanged
                if (((changed as Number).toInt() and 641) == 128 && currentComposer.skipping) {
                    // Mask 641 keeps bits 512, 128 and 1. For example, changed 128 masks to 128
                    // and lands here when the composer is skipping, while changed 129 masks to 129
                    // and renders.
                    currentComposer.skipToGroupEnd()
                } else {
                    ImageContent(target.value, second as V.Q0_2, currentComposer, 8)
                }
            }
            2 -> {
                val target = first as RateAndReviewBottomSheetFragment
                val composer = composer as Composer
                LaunchedEffect(ReviewScreenEffect(target, null), composer, Unit)
                val target2 = (second as NavController)
                // The two ReviewNavigationAction objects take the NavController and the fragment
                // in opposite orders, with selectors 3 and 4. The third action wraps the
                // controller alone.
                val action = ReviewNavigationAction(target2, target, 3)
                val action2 = ReviewNavigationAction(target, target2, 4)
                val action3 = NavigationClickAction(target2, 12)
                RateAndReviewScreen(target.getBookId(), target.navigator, (action), action2, (action3), target.ratingState, composer, 262208)
            }
            3 -> {
                val target = first as Book?
                val target2 = (second as RateAndReviewBottomSheetFragment)
                // A null book gives an empty URL for the next-content screen.
                val targetUrl = target?.nextContentUrl ?: ""
                NextContentScreen(targetUrl, target2.navigator, composer as Composer, 64)
            }
            else -> {
                val target = first as BraleVelActivity
                val target2 = (second as BraleVelExtras)
                // Every kind other than 0 to 3 lands here. first must be a BraleVelActivity and
                // second must be a BraleVelExtras.
                ReportScreen(null, target.viewModel, target::handleTrackingEvent, ScreenCallbackLambda(22, target, target2), composer as Composer, 64, 1)
            }
        }
    }
}
