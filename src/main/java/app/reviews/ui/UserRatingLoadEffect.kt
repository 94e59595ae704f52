/*
 * Collects user rating refresh events until cancelled and shows a generic error toast when sending
 * failed. A null event is ignored.
 */
package app.reviews.ui

import com.jalvolin.android.R

import android.content.Context
import app.reviews.UserBookViewModel

private suspend fun UserRatingLoadEffect(userRatingViewModel: UserBookViewModel, context: Context) {
    userRatingViewModel.refreshEventsFlow.collect { event ->
        when (event) {
            SendFailed -> context.toast(R.string.something_went_wrong_please_try_again_later)
            null -> {}
        }
    }
}
