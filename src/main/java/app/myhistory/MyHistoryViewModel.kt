/*
 * Turns the stream of finished books into year-grouped list items. Each year's book data is
 * fetched in its own coroutine, and every book of a year is marked as an error when that year's
 * job throws. loadFinishedBooks collects the repository flow and rebuilds the list for each
 * emission. The list is posted to emptyState and, when any year failed, a failure goes to
 * failedBooks. bookItems re-emits the current list when either source changes, and headers mirrors
 * the failure.
 */
package app.myhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.book.repository.BookRepository
import app.book.repository.UserBooksRepository
import app.logging.Logger2
import com.jalvolin.domainmodels.user_books.FinishedBook
import com.jalvolin.myhistory.MyHistoryViewModel.FailedBooks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class MyHistoryViewModel(
    private val userBooksRepository: UserBooksRepository,
    private val bookRepository: BookRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Set only to a failure, after a pass that produced at least one ErrorItem.
     */
    private val failedBooks = MutableLiveData<Result<Unit>>()
    private val emptyState = MutableLiveData<List<YearListItem>>()

    val headers: LiveData<Result<Unit>> =
        MediatorLiveData<Result<Unit>>().apply {
            addSource(failedBooks.distinctUntilChanged()) { value = it }
        }

    val bookItems =
        MediatorLiveData<List<YearListItem>>().apply {
            // A new failure re-emits the list already held by emptyState rather than building a
            // new one.
            addSource(failedBooks.distinctUntilChanged()) { value = emptyState.value }
            addSource(emptyState) { value = it }
        }

    val finishedBooks = userBooksRepository.observeFinished().asLiveData()

    /**
     * Each call starts a new collector on the IO dispatcher, which runs until viewModelScope is
     * cleared. Emissions are handled one at a time, because collect waits for each load, including
     * its joinAll, to finish.
     */
    fun loadFinishedBooks() {
        viewModelScope.launch(ioDispatcher) {
            userBooksRepository
                .observeFinished()
                .collect { loadBooksForFailedYears(it) }
        }
    }

    private suspend fun loadBooksForFailedYears(failedItems: List<FinishedBook>) {
        // Books that share a finish year form one group. For example, two books from one year and
        // one from another give two keys and so two jobs.
        val itemsByYear = failedItems.groupBy { it.finishedDate.year }

        // Empty input posts an empty list and leaves the failure state untouched.
        if (itemsByYear.keys.toList().isEmpty()) {
            emptyState.postValue(emptyList())
            return
        }

        // A concurrent map, because all year jobs write to it at once. Books that compare equal
        // share one entry.
        val resultMap = ConcurrentHashMap<FinishedBook, YearListItem>()
        val jobs =
            itemsByYear.map { (year, books) ->
                val errorHandler =
                    CoroutineExceptionHandler { _, throwable ->
                        books.forEach { resultMap[it] = ErrorItem(year, it, throwable) }
                    }
                viewModelScope.launch(ioDispatcher + errorHandler) {
                    // Books within a year are fetched one after another, and index is each book's
                    // position within its year group.
                    books.forEachIndexed { index, finishedBook ->
                        resultMap[finishedBook] =
                            BookItem(
                                year = year,
                                historyBook =
                                MyHistoryBook(
                                    year = year,
                                    index = index,
                                    isbn = finishedBook.isbn,
                                    bookData =
                                    bookRepository
                                        .fetchByIsbn(
                                            isbn = finishedBook.isbn,
                                        ).unwrapOrNull(),
                                    lastPlayedAt = finishedBook.finishedDate,
                                ),
                            )
                    }
                }
            }

        // A failed job still completes, so joinAll returns once every year job has either finished
        // or been handled.
        jobs.joinAll()

        val errors = resultMap.values.filterIsInstance<ErrorItem>()
        Logger2.log("Processed ${resultMap.size} books with ${errors.size} errors")
        // Rebuilds the list in the original input order and drops books with no entry.
        emptyState.postValue(failedItems.mapNotNull { resultMap[it] })
        if (errors.isNotEmpty()) {
            // The failure reaches both headers and bookItems.
            failedBooks.postValue(Result.failure(FailedBooks(errors)))
        }
    }
}
