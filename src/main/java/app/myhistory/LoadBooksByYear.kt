/*
 * Fetches one year's finished books concurrently and merges the items, keyed by book id, into the
 * shared map. It posts that map on success, and also after a logged failure.
 */
package app.myhistory

import app.logging.Logger
import com.jalvolin.domainmodels.user_books.FinishedBook
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadBooksByYear(
    emptyState: HashMap<Int, YearListItem?>,
    viewModel: MyHistoryViewModel,
    it: List<FinishedBook>,
    year: Int,
) {
    try {
        val books = fetchBooksInParallel(viewModel, it)
        emptyState.putAll(books)
        viewModel.emptyState.postValue(emptyState)
    } catch (t: Throwable) {
        // Rethrowing cancellation stops the coroutine instead of logging it as a load error.
        if (t is CancellationException) throw t
        Logger.e(t, "Failed to load books in year: $year")
        viewModel.emptyState.postValue(emptyState)
    }
}
