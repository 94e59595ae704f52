/*
 * Implements one suspend function of two arguments whose body is picked by caseIndex. The captured
 * value supplies whatever that body needs: a view model, repository, scope, fetcher or block.
 * Every case except 10 treats the first argument as a FlowCollector and the second as the upstream
 * value, then emits a single result or everything from another flow. Case 10 instead folds the
 * previous paging generation into a new one, which it returns.
 */
package app.paging

import android.util.Log
import androidx.paging.PagingData
import app.collect.BookRepository
import app.bookdetails.BookDetailsFlowBlock
import app.bookdetails2.BookDetailsViewModel
import app.bookdetails2.BookHeaderViewModel
import app.bookstate.BookStateCollector
import app.download.DownloadsViewModel
import app.download.model.DownloadItem
import app.isbn.IsbnResultTransform
import ah.E_2
import com.jalvolin.domainmodels.Book
import dh.j_2
import dh.l0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.finish.r_2
import app.state5.J_2
import app.state5.T_2
import app.state5.V_2
import app.state5.Y_2
import app.state5.s0_2

/**
 * Two-argument suspend lambdas over flows and paging generations; [caseIndex] selects the body
 * and [captured] is the value the body closes over.
 */
@Suppress("UNCHECKED_CAST")
class PagingSuspendLambda(val caseIndex: Int, val captured: Any?) : suspend (Any?, Any?) -> Any? {

    /**
     * Delegates straight to invokeSuspend, so the caller's coroutine carries every suspension
     * point of the chosen body.
     */
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        return invokeSuspend(first, second)
    }

    private suspend fun invokeSuspend(first: Any?, second: Any?): Any? {
        // Casts are unchecked, so arguments that don't match caseIndex fail with
        // ClassCastException when the branch runs, and any index outside 0 to 10 lands in the else
        // branch.
        return when (caseIndex) {
            0 -> {
                val collector = first as FlowCollector<Any?>
                val request = second as SearchRequest
                val viewModel = captured as SearchViewModel
                collector.emitAll(j_2(SearchResultsFlowBlock(null, request, viewModel), 2))
            }
            1 -> {
                val collector = first as FlowCollector<Any?>
                val book = second as Book?
                val repository = captured as BookRepository
                // The book may be null here and is passed on as is, together with the repository's
                // current options.
                val states = repository.source.getBookFlow(book, repository.bookOptions())
                l0_2.r(collector)
                // Suspends until the state flow completes, forwarding each state through a
                // BookStateCollector that holds the outer collector and the book.
                states.collect(BookStateCollector(collector, book, 1))
            }
            2 -> {
                val collector = first as FlowCollector<Any?>
                val book = second as Book?
                val vm = captured as BookDetailsViewModel
                collector.emitAll(j_2(BookDetailsFlowBlock(null, vm, book), 2))
            }
            3 -> {
                val collector = first as FlowCollector<Any?>
                val book = second as Book?
                // A known book is emitted directly, otherwise the view model's flow is followed
                val books: Flow<Any?> = if (book != null) {
                    j_2(book, 1)
                } else {
                    (captured as BookHeaderViewModel).userBooksFlow
                }
                collector.emitAll(books)
            }
            4 -> {
                val collector = first as FlowCollector<Any?>
                val block = captured as suspend (Any?) -> Any?
                collector.emit(block(second))
            }
            5 -> {
                val collector = first as FlowCollector<Any?>
                // The array needs at least three entries: with four, only the first three reach
                // the block, and with two, ArrayIndexOutOfBoundsException is thrown.
                val results = second as Array<*>
                val block = captured as suspend (Any?, Any?, Any?) -> Any?
                collector.emit(block(results[0], results[1], results[2]))
            }
            6 -> {
                val collector = first as FlowCollector<Any?>
                // Needs at least four entries, passed to the block in order.
                val results = second as Array<*>
                val block = captured as suspend (Any?, Any?, Any?, Any?) -> Any?
                collector.emit(block(results[0], results[1], results[2], results[3]))
            }
            7 -> {
                val collector = first as FlowCollector<Any?>
                val results = second as Array<*>
                val block = captured as suspend (Any?, Any?) -> Any?
                collector.emit(block(results[0], results[1]))
            }
            8 -> {
                val collector = first as FlowCollector<Any?>
                val item = second as DownloadItem
                val downloadStore = (captured as DownloadsViewModel).downloadStore
                val isbn = item.isbn
                // The download item's ISBN is the fetch key, and the results flow is transformed
                // before its elements are re-emitted.
                val results = downloadStore.source.fetch(isbn)
                collector.emitAll(l0_2.y(IsbnResultTransform(2, null), results))
            }
            9 -> {
                val collector = first as FlowCollector<Any?>
                val pagingData = second as PagingData<Any>
                val scope = captured as CoroutineScope
                // Emits exactly one wrapped value per PagingData received, paired with the
                // captured scope.
                collector.emit(J_2(scope, pagingData))
            }
            10 -> {
                // The first argument is the previous generation, or null on the first run, and the
                // second argument is never read.
                val previousGeneration = first as T_2?
                val pageFetcher = captured as Y_2
                val pagingSource = pageFetcher.a(previousGeneration?.a?.b)
                var previousState = previousGeneration?.a?.e()
                // Reuse the previous generation's state when the current one has no loaded pages
                if (previousState?.pages.isNullOrEmpty() && previousGeneration != null) {
                    val lastState = previousGeneration.b
                    if (lastState != null && lastState.pages.isNotEmpty()) {
                        previousState = lastState
                    }
                }
                // Reuse the previous generation's state when the current one has no anchor position
                if (previousState?.anchorPosition == null && previousGeneration?.b?.anchorPosition != null) {
                    previousState = previousGeneration.b
                }
                // Without any earlier state, the fetcher's own starting key is used; otherwise the
                // new PagingSource derives the key from the chosen state through getRefreshKey.
                val initialKey = if (previousState == null) {
                    pageFetcher.b
                } else {
                    val key = pagingSource.getRefreshKey(previousState)
                    // Logs only when u3.x_2.b is set and the Paging tag is loggable at debug
                    // level.
                    if (u3.x_2.b != null && Log.isLoggable("Paging", Log.DEBUG)) {
                        h8.b_2.t(Log.DEBUG, "Refresh key $key returned from PagingSource $pagingSource")
                    }
                    key
                }
                // These calls on the previous generation run only after its state has been read
                // above.
                previousGeneration?.a?.j?.a(null)
                previousGeneration?.c?.cancel(null)
                T_2(
                    s0_2(initialKey, pagingSource, pageFetcher.c_2, pageFetcher.e.d, previousState, pageFetcher::refresh),
                    previousState,
                    E_2.c()
                )
            }
            else -> {
                // Covers every caseIndex other than 0 to 10, emitting one PagingData per
                // generation, built from that generation's snapshot.
                val collector = first as FlowCollector<Any?>
                val generation = second as T_2
                val snapshot = generation.a
                val pageFetcher = captured as Y_2
                val events = dh.x_2(snapshot.k, V_2(2, null), 4)
                val uiReceiver = r_2(pageFetcher.e)
                val hintReceiver = md.b_2(generation.a)
                collector.emit(PagingData(events, uiReceiver, hintReceiver))
            }
        }
    }
}
