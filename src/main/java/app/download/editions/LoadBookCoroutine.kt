package app.download.editions

import com.jalvolin.domainmodels.Book
import fetch.FetchFailure
import fetch.FetchSuccess
import kotlinx.coroutines.flow.FlowCollector
import vh.d_2

/**
 * Emits exactly one value: the book, or null when the fetch fails. A null book leads to the
 * no-connection dialog.
 */
private suspend fun loadBookCoroutine(
    bookId: Int,
    viewModel: DownloadEditionsViewModel,
    flowCollector: FlowCollector<Book?>,
) {
    d_2.a.b("Loading book: ${bookId}")
    when (val result = viewModel.bookRepository.fetchBook(bookId = bookId)) {
        is FetchSuccess -> {
            val b = result.data
            d_2.a.b("Book loaded: ${b.id}")
            flowCollector.emit(b)
        }
        is FetchFailure -> {
            d_2.a.g("Book $bookId could not be loaded (device may be offline)")
            flowCollector.emit(null)
        }
    }
}
