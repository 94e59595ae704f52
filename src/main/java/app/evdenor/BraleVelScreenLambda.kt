/*
 * Composable entry point that renders ReportFooter.
 */
package app.evdenor

import androidx.compose.runtime.Composable
import app.debug.ActionDispatcher
import app.player.header.PlayerHeaderClickAction
import com.jalvolin.android.bralevel.BraleVelActivity
import s3.B_2
import s3.k_2
import y.h_2

class BraleVelScreenLambda(
    private val activity: BraleVelActivity,
    private val viewModel: B_2,
) {

    @Composable
    operator fun invoke(scope: h_2, entry: k_2) {
        // Tracking events go straight to the activity, and the header-click and action handlers
        // are built from the same activity, with the view model used only for the header.
        ReportFooter(
            onTrackingEvent = { event -> activity.handleTrackingEvent(event) },
            onHeaderClick = PlayerHeaderClickAction(13, activity, viewModel),
            onAction = ActionDispatcher(activity, 5),
        )
    }
}
