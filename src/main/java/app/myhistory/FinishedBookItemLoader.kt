package app.myhistory

import com.jalvolin.domainmodels.user_books.FinishedBook

/**
 * Loads the [FinishedBook] as a [YearListItem] and pairs it with the book id.
 */
suspend fun finishedBookItemLoader(
    viewModel: MyHistoryViewModel,
    finishedBook: FinishedBook,
): Pair<Int, YearListItem?> {
    // Keyed by bookId, so duplicate ids collapse to one entry in the later toMap.
    return fetchFinishedBook(viewModel, finishedBook).let { finishedBook.bookId to it }
}
