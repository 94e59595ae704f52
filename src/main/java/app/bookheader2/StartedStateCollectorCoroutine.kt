/*
 * Suspend block that collects the header view model's actionEvents into a
 * NavigationActionCollector in header mode (0) while the owner is at least STARTED.
 */
package app.bookheader2

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.BookListCallbacks
import app.bookheader.BookHeaderViewModel
import kotlinx.coroutines.CoroutineScope

class StartedStateCollectorCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BookHeaderViewModel,
    private val context: Context,
    private val navigator: BookListCallbacks,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels collection when the owner falls below STARTED, restarts it on
        // return and suspends until the lifecycle is destroyed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.actionEvents.collect(
                NavigationActionCollector(context, navigator, 0)
            )
        }
    }
}
