/*
 * Emits a loading state with no book, then looks the book up by the string key through the
 * repository's API. It finishes with a success state carrying the book or, on failure, an
 * ErrorIsbnState holding the key and the throwable.
 */
package app.bookdetails2

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.FlowCollector

class StringKeyFetcher(private val bookDetailsViewModel: BookDetailsViewModel, val keyValue: String) {
    suspend fun fetch(bookDetailsCollector: FlowCollector<BookState>) {

        suspend fun emit(state: BookState) {
            bookDetailsCollector.emit(state)
        }

        emit(LoadingState(null))

            val fetchResult: FetchResult =
                bookDetailsViewModel.bookRepository.api.fetchBookByKey(keyValue)


            val event = if (fetchResult is FetchSuccess) {
                SuccessState(fetchResult.value as Book)
            } else {
                // Unlike the id-based loaders, the error state here is keyed by the string rather
                // than a book id.
                ErrorIsbnState(keyValue, (fetchResult as FetchFailure).throwable)
            }

            emit(event)
    }
}
