/*
 * Starts the in-app review flow; if it reports failure and Play Services are available, opens the
 * Play Store listing instead.
 */
package app.review

import android.app.Activity
import app.ui.compose2.ComposeUiHelpers
import com.google.android.play.core.review.ReviewInfo

internal class InAppReviewCoroutine(private val launcher: InAppReviewLauncher, private val activity: Activity, private val reviewInfo: ReviewInfo?) {
    suspend fun run() {
        if (!launcher.launchReviewFlow2(activity, reviewInfo!!)) {
            if (launcher.dependencies.isPlayServicesAvailable()) {
                ComposeUiHelpers.openPlayStoreListing(activity)
            }
        }
    }
}
