/*
 * Turns one finished-book record into a list item for the year it was finished. A successful
 * repository fetch becomes a book item. A disapproved-book failure becomes a missing-book
 * placeholder. Any other failure becomes an error item that carries the record and the cause.
 */
package app.myhistory

import app.logging.Logger
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.DisapprovedBookException
import com.jalvolin.domainmodels.user_books.FinishedBook
import kotlinx.coroutines.coroutineScope

suspend fun fetchFinishedBook(viewModel: MyHistoryViewModel, finishedBook: FinishedBook): YearListItem = coroutineScope {
    Logger.i("Fetching book ${finishedBook.bookId}")
    when (
        val result = viewModel.bookRepository.fetchBook(
            finishedBook.bookId,
        )
    ) {
        is FetchResult.FetchSuccess -> {
            Logger.d("Fetched book  ${finishedBook.bookId}")
            MyHistoryBook(result.data, finishedBook.finishedDate)
                .let { BookItem(finishedBook.finishedDate.year, it) }
        }

        is FetchResult.FetchFailure -> if (result.t is DisapprovedBookException) {
            // Only a DisapprovedBookException gets this placeholder. Every FetchFailure is
            // returned as an item rather than thrown.
            MissingBookItem(finishedBook.finishedDate.year, 0)
        } else {
            ErrorItem(
                finishedBook.finishedDate.year,
                finishedBook,
                result.t,
            )
        }
    }
}
