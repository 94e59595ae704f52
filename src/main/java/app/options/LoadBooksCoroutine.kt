/*
 * Forwards every start-destination event to a NavigationActionCollector; collecting a shared flow
 * never completes, so this suspends until cancelled.
 */
package app.options

import android.content.Context
import app.analytics.BookListCallbacks
import app.bookheader2.NavigationActionCollector

suspend fun loadBooks(viewModel: BooksViewModel, context: Context, tracker: BookListCallbacks) {
    viewModel.uiEvents.collect(NavigationActionCollector(context, tracker, 1))
}
