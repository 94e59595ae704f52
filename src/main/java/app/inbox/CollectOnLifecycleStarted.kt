/*
 * Collects the view model's refresh-request flow only while the lifecycle owner is at least
 * STARTED. Each emission goes to a ContinuationBlock built from the coroutine scope, snackbar host
 * and context held by this class.
 */
package app.inbox

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.coroutines.bridge.ContinuationBlock
import kotlinx.coroutines.CoroutineScope

internal class CollectOnLifecycleStarted(
    private val viewModel: InboxViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val snackbar: SnackbarHostState,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val refreshRequests = viewModel.refreshRequestsFlow
        val lifecycle = lifecycleOwner.lifecycle
        // flowWithLifecycle cancels upstream collection when the lifecycle falls below STARTED and
        // starts it again once STARTED is reached.
        val startedRequests = refreshRequests.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        // invoke stays suspended here until the calling coroutine is cancelled or the flow
        // completes.
        startedRequests.collect(ContinuationBlock(scope, snackbar, context, 8))
    }
}
