/*
 * Collects navigation events only while the owner is at least STARTED.
 */
package app.options

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.BookListCallbacks

suspend fun collectOnLifecycle(lifecycleOwner: LifecycleOwner, viewModel: BooksViewModel, context: Context, tracker: BookListCallbacks) {
    // Restarts loadBooks each time the owner returns to STARTED and cancels it when the owner
    // stops.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        loadBooks(viewModel, context, tracker)
    }
}
