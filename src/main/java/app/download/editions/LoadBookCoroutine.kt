/*
 * Fetches a book by id through the view model's book service and emits it to the collector. On
 * FetchFailure it emits null, so collectors receive null where a book could not be loaded.
 */
package app.download.editions

import com.jalvolin.domainmodels.Book
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private suspend fun loadBookCoroutine(
    bookId: Int,
    viewModel: DownloadEditionsViewModel,
    flowCollector: FlowCollector<Book?>,
) {
    Timber.d("Loading book: ${bookId}")
    // Only FetchSuccess and FetchFailure are matched; any other result emits nothing.
    when (val result = viewModel.bookRepository.fetchBook(bookId = bookId)) {
        is FetchSuccess -> {
            val b = result.value
            Timber.d("Book loaded: ${b.id}")
            flowCollector.emit(b)
        }
        is FetchFailure -> {
            Timber.w("Book $bookId could not be loaded (device may be offline)")
            flowCollector.emit(null)
        }
    }
}
