/*
 * Emits a loading state with no book, then fetches the book by id and emits one final state:
 * success with the fetched book, or an error holding the id and the failure's throwable. With
 * includeSaved set, the API's saved-inclusive fetch is called directly; otherwise the repository's
 * fetchBook is used.
 */
package app.bookdetails2

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.FlowCollector

class BookFetchCollector(
    private val bookDetailsViewModel: BookDetailsViewModel,
    private val bookId: Int,
    private val includeSaved: Boolean
) {
    suspend fun collect(bookDetailsCollector: FlowCollector<BookState>) {

        suspend fun emit(state: BookState) {
            bookDetailsCollector.emit(state)
        }
        emit(LoadingState(null))

            val fetchResult: FetchResult = if (includeSaved) {
                val api = bookDetailsViewModel.bookRepository.api
                if (includeSaved) api.fetchBookIncludingSaved(bookId) else api.fetchFullBook(bookId)
            } else {
                bookDetailsViewModel.bookRepository.fetchBook(bookId)
            }

            val event = if (fetchResult is FetchSuccess) {
                SuccessState(fetchResult.value as Book)
            } else {
                // Any result that is not FetchSuccess is cast to FetchFailure, so another
                // FetchResult subtype would throw ClassCastException here.
                ErrorBookIdState(bookId, (fetchResult as FetchFailure).throwable, null)
            }

            emit(event)

    }
}
