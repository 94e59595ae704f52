/*
 * Collects the view model's upvote events for as long as the calling coroutine runs. A failed
 * upvote shows a snackbar; a successful one is ignored.
 */
package app.reviews.ui

import com.jalvolin.android.R

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.reviews.ReviewsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun ReviewSubmitEffect(
    scope: CoroutineScope,
    reviewsViewModel: ReviewsViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    reviewsViewModel.upvoteFlow.collect { event ->
        when(event) {
            is UpvoteFailed -> {
                // Holds the resolved text. The failure message is formatted into the string when
                // it is non-empty; otherwise the variant without a message is used.
                val messageResId = if (event.message.isNotEmpty()) {
                    context.getString(R.string.failed_to_send_upvote, event.message)
                } else {
                    context.getString(R.string.failed_to_send_upvote_without_message)
                }
                // Launched in the given scope because showSnackbar suspends until the snackbar is
                // dismissed, and awaiting it inline would delay collecting later events.
                scope.launch { snackbarHostState.showSnackbar(message = messageResId) }
            }
            Upvoted -> {
                // Do nothing
            }
        }
    }
}
