/*
 * Loads the user's reading history, grouped by the year each book was finished, and turns it into
 * a page state. loadHistory reads the current finished-book list once. processFinishedBooks then
 * fetches full book data for each year in parallel, posts a growing year map into booksByYear,
 * records any failing year as a BookLoadError and reports all failures together through
 * loadResult. historyState merges both sources: a failure yields Failed, and a map yields Empty or
 * Ready, with the latest update winning.
 */
package com.jalvolin.myhistory

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.jalvolin.userbooks.db.FinishedBook
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.userbooks.repository.UserBooksRepository
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class MyHistoryViewModel(
    val userBooksRepository: UserBooksRepository,
    private val bookRepository: BookRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {
    val loadResult = MutableLiveData<Result<Unit>>()

    /**
     * Keys are finish years. Each value is either the list of loaded books for that year or a
     * BookLoadError for a year whose fetch threw.
     */
    val booksByYear = MutableLiveData<Map<Int, Any>>()

    val historyState: MediatorLiveData<HistoryPageState>

    val loadErrors: MediatorLiveData<Result<Unit>>

    init {
        val state = MediatorLiveData<HistoryPageState>()
        // Only failures change the state here; a success result leaves the last state in place,
        // and distinctUntilChanged skips a repeated equal result.
        state.addSource(loadResult.distinctUntilChanged()) { result ->
            result.exceptionOrNull()?.let { state.value = HistoryPageState.Failed(it) }
        }
        state.addSource(booksByYear) { byYear ->
            state.value = if (byYear.isEmpty()) HistoryPageState.Empty else HistoryPageState.Ready(byYear)
        }
        historyState = state

        val errors = MediatorLiveData<Result<Unit>>()
        // Unlike historyState, this forwards every distinct result, successes included.
        errors.addSource(loadResult.distinctUntilChanged()) { errors.value = it }
        loadErrors = errors
    }

    val finishedBooks = userBooksRepository.allFinishedBooksFlow().asLiveData()

    private suspend fun processFinishedBooks(books: List<FinishedBook>) {
        val groupedByYear = books.groupBy { it.finishedDate.year }
        // With no finished books, an empty map is posted so the page shows Empty, and no fetch is
        // started.
        if (!groupedByYear.keys.toList().isNotEmpty()) {
            booksByYear.postValue(emptyMap())
            return
        }

        // A concurrent map is used because the year jobs write to it at the same time from
        // ioDispatcher threads.
        val results = ConcurrentHashMap<Int, Any>()
        // One job per year; failures are recorded in the results by the handler
        val jobs = groupedByYear.map { (year, yearBooks) ->
            val handler = CoroutineExceptionHandler { _, throwable ->
                results[year] = BookLoadError(year, yearBooks, throwable)
            }
            // The handler catches whatever getBookById or successValueOrThrow throws, so a failing
            // year stores its error instead of losing it, and viewModelScope's supervisor job
            // keeps the other years running.
            viewModelScope.launch(ioDispatcher + handler) {
                results[year] = yearBooks.map { finishedBook -> bookRepository.getBookById(finishedBook.bookId).successValueOrThrow() }
                // A copy is posted after each year completes, so the page fills in year by year,
                // for example 2021 first, then 2021 and 2022 together.
                booksByYear.postValue(HashMap(results))
            }
        }
        // Waiting for every job makes results hold one entry per year before errors are counted.
        jobs.joinAll()

        val errors = results.values.filterIsInstance<BookLoadError>()
        Timber.d("Processed ${results.size} books with ${errors.size} errors")

        if (errors.isNotEmpty()) {
            // All failed years are reported in one exception; when none failed, nothing is posted.
            loadResult.postValue(Result.failure(FailedBooks(errors)))
        }
    }

    fun loadHistory() {
        viewModelScope.launch(ioDispatcher) {
            processFinishedBooks(userBooksRepository.allFinishedBooksFlow().first())
        }
    }

    class FailedBooks(val errors: List<BookLoadError>) : RuntimeException()
}
