/*
 * Recomposes one of several content functions for a receiver that is held as Any. caseIndex
 * selects both the type the receiver is cast to and the function that draws it. Every branch
 * passes the captured mask with bit 0 set and ignores the changed value given to invoke, and a
 * receiver that does not match its index throws ClassCastException.
 */
package app.finish

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.player.controls.PlayerControlsViewModel
import app.review.ui.ReviewUiUtils
import app.reviews.ui.ContentBox
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import com.jalvolin.android.rating.rate_and_review.ReviewOptionsSheetFragment
import com.jalvolin.android.rating.report.ReviewReportReasonDialog
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SleepTimerBottomSheetFragment
import com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment
import com.jalvolin.filtersort.sort.SortBottomSheetFragment

// Re-runs the composable content selected by caseIndex for the captured receiver.
class PlayerComposableLambda(
    val receiver: Any,
    val changedFlags: Int,
    val caseIndex: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Indexes 1 to 5 and the default branch call the receiver's own Content, passing the flags
        // first and the composer second.
        when (caseIndex) {
            0 -> {
                val playerControlsViewModel: PlayerControlsViewModel = receiver as PlayerControlsViewModel
                // This helper takes the composer before the flags, the reverse of the fragment
                // Content methods.
                ReviewUiUtils.renderPlayerControls(playerControlsViewModel, composer, updateChangedFlags(changedFlags or 1))
            }

            1 -> {
                val baseFiltersBottomSheetFragment: BaseFiltersBottomSheetFragment =
                    receiver as BaseFiltersBottomSheetFragment
                baseFiltersBottomSheetFragment.Content(updateChangedFlags(changedFlags or 1), composer)
            }

            2 -> {
                val sleepTimerBottomSheetFragment: SleepTimerBottomSheetFragment =
                    receiver as SleepTimerBottomSheetFragment
                sleepTimerBottomSheetFragment.Content(updateChangedFlags(changedFlags or 1), composer)
            }

            3 -> {
                val sortBottomSheetFragment: SortBottomSheetFragment =
                    receiver as SortBottomSheetFragment
                sortBottomSheetFragment.Content(updateChangedFlags(changedFlags or 1), composer)
            }

            4 -> {
                val rateAndReviewBottomSheetFragment: RateAndReviewBottomSheetFragment =
                    receiver as RateAndReviewBottomSheetFragment
                rateAndReviewBottomSheetFragment.Content(updateChangedFlags(changedFlags or 1), composer)
            }

            5 -> {
                val reviewOptionsSheetFragment: ReviewOptionsSheetFragment =
                    receiver as ReviewOptionsSheetFragment
                reviewOptionsSheetFragment.Content(updateChangedFlags(changedFlags or 1), composer)
            }

            6 -> {
                // Here the receiver is itself a composable lambda, passed to ContentBox as its
                // content argument.
                val content: Function2<Composer, Int, Unit> =
                    receiver as Function2<Composer, Int, Unit>
                ContentBox(content, composer, updateChangedFlags(changedFlags or 1))
            }

            else -> {
                // Reached by any index other than 0 to 6, negative values included.
                val reviewReportReasonDialog: ReviewReportReasonDialog =
                    receiver as ReviewReportReasonDialog
                reviewReportReasonDialog.Content(updateChangedFlags(changedFlags or 1), composer)
            }
        }
    }
}
