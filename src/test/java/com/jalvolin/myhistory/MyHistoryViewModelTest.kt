/*
 * Tests MyHistoryViewModel with reflective fakes. The user books fake answers only
 * allFinishedBooksFlow, with one fixed list. The book fake answers getBookById with a Book, or
 * with a FetchFailure for ids in missing. Any other call throws UnsupportedOperationException, so
 * a test breaks if the view model starts using another method. load observes both LiveData, starts
 * loading and idles the main looper, so every posted value lands before the assertions.
 */
package com.jalvolin.myhistory

import android.os.Looper
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.FinishedBook
import com.jalvolin.userbooks.repository.UserBooksRepository
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyHistoryViewModelTest {

    /**
     * A null from answer means unsupported, so these fakes cannot return a real null. args is
     * replaced by an empty array for calls with no arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: throw UnsupportedOperationException(method.name)
        } as T

    private fun book(id: Int) = Book(
        id = id, title = "Book $id", summary = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/$id", audiobookLength = null, ebookLengthInPages = null,
        editions = emptyList(), upcomingEditions = emptyList(), genres = emptyList(), series = null,
        contentTypeTags = emptyList(), relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(),
        ebookDurationSeconds = null,
    )

    private fun finished(id: Int, year: Int) = FinishedBook(id, DateTime(year, 6, 1, 12, 0))

    private fun viewModel(finishedBooks: List<FinishedBook>, missing: Set<Int> = emptySet()) = MyHistoryViewModel(
        fake<UserBooksRepository> { name, _ -> if (name == "allFinishedBooksFlow") flowOf(finishedBooks) else null },
        fake<BookRepository> { name, args ->
            val id = args[0] as Int
            if (name != "getBookById") null
            else if (id in missing) FetchFailure<Book>(IOException("book $id"))
            else FetchSuccess(book(id))
        },
        Dispatchers.Unconfined,
        Dispatchers.Unconfined,
    )

    /**
     * The order matters: observe, then load, then idle, so nothing posted during the load is
     * missed before the asserts read the values.
     */
    private fun MyHistoryViewModel.load(): MyHistoryViewModel {
        historyState.observeForever { }
        loadErrors.observeForever { }
        loadHistory()
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    @Test
    fun finishedBooksAreLoadedAndGroupedByYear() {
        // Ids 1 and 3 finish in 2023 and id 2 in 2024. Grouping keeps each year's books in their
        // list order, giving [1, 3] and [2].
        val vm = viewModel(listOf(finished(1, 2023), finished(2, 2024), finished(3, 2023))).load()

        val state = vm.historyState.value as HistoryPageState.Ready
        assertEquals(setOf(2023, 2024), state.booksByYear.keys)
        assertEquals(listOf(1, 3), (state.booksByYear[2023] as List<*>).map { (it as Book).id })
        assertEquals(listOf(2), (state.booksByYear[2024] as List<*>).map { (it as Book).id })
    }

    @Test
    fun noFinishedBooksIsEmpty() {
        val vm = viewModel(emptyList()).load()

        assertEquals(HistoryPageState.Empty, vm.historyState.value)
    }

    @Test
    fun aBookThatFailsToLoadMarksOnlyItsYearAndReportsTheFailure() {
        // Id 2 (2024) fails to load and id 1 (2022) succeeds.
        val vm = viewModel(listOf(finished(1, 2022), finished(2, 2024)), missing = setOf(2)).load()

        // The failure is posted after the years, so it is what the page shows last.
        val failure = (vm.historyState.value as HistoryPageState.Failed).throwable as MyHistoryViewModel.FailedBooks
        // Exactly one error: year 2024 with book id 2. The 2022 list still arrives in booksByYear,
        // and loadErrors holds a failed Result.
        val error = failure.errors.single()
        assertEquals(2024, error.year)
        assertEquals(listOf(2), error.books.map { it.bookId })
        assertTrue(vm.loadErrors.value!!.isFailure)
        assertEquals(listOf(1), (vm.booksByYear.value!![2022] as List<*>).map { (it as Book).id })
    }
}
