package app.myhistory

import timber.log.Timber
import com.jalvolin.domainmodels.user_books.FinishedBook
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun fetchBooksInParallel(
    viewModel: MyHistoryViewModel,
    books: List<FinishedBook>,
): Map<Int, YearListItem?> = coroutineScope { // Define a scope that will wait for children to finish, but cancel them if one fails
    Timber.d("Fetching ${books.size} books in parallel")
    // Starts one async per book. awaitAll rethrows the first failure and cancels the rest.
    val deferreds = books.map { book ->
        async {
            finishedBookItemLoader(viewModel, book)
        }
    }
    // If book ids repeat, the last result wins.
    deferreds.awaitAll().toMap()
}
