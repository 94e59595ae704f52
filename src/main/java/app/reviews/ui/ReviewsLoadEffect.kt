/*
 * Collects reviews events until cancelled and shows a toast for a load failure or for no internet.
 * A null event shows nothing.
 */
package app.reviews.ui

import com.jalvolin.android.R

import android.content.Context
import app.reviews.ReviewsViewModel

private suspend fun ReviewsLoadEffect(reviewsViewModel: ReviewsViewModel, context: Context) {
    reviewsViewModel.eventsFlow.collect { event ->
        when (event) {
            LoadFailed   -> context.toast(R.string.something_went_wrong_please_try_again_later)
            NoInternet   -> context.toast(R.string.internet_connection4)
            null         -> { /* No-Operation */ }
        }
    }
}
