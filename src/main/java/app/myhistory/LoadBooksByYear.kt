package app.myhistory

import app.logging.Logger
import com.jalvolin.domainmodels.user_books.FinishedBook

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
        Logger.e(t, "Failed to load books in year: $year")
    }
}
