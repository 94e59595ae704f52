/*
 * Suspend lambda that asks the view model's bookStateRepository for owned editions by the book's
 * ISBNs and collects that flow with a ContinuationBlock holding the outer collector.
 */
package app.bookdetails2

import app.coroutines.bridge.ContinuationBlock
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.isbns
import kotlinx.coroutines.flow.FlowCollector

class BookIsbnsLoadFunction(
    private val viewModel: BookDetailsViewModel,
    private val book: Book,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val isbnFlow = viewModel.bookStateRepository.getOwnedEditionsByIsbn(book.isbns)
        isbnFlow.collect(ContinuationBlock(collector, book, viewModel, 1))
    }
}
