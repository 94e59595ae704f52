/*
 * Syncs a list of books in two phases inside the given scope. First every book is fetched
 * concurrently and all fetches are awaited. Then every result is stored concurrently and awaited.
 * Books within a phase run in parallel, but no store starts before every fetch has finished. A
 * performance trace kept on the syncer's metrics object covers the whole run and gets one counter
 * per outcome before it stops.
 */
package app.books.sync

import Cf.f_2
import com.jalvolin.domain.FetchResult
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import logging.Logger
import tf.c
import wf.b_2

class SyncBooksCoroutine(
    private val scope: CoroutineScope,
    private val syncer: BookSyncer,
    private val bookIds: List<Int>) {

    suspend operator fun invoke() {
        val metrics = syncer.metrics

        Logger.debug("syncBookModels")

        // Performance trace covering the whole sync run
        metrics.trace =
            Trace("book_storage_sync_full", f_2.t, b_2(3), c.a(), GaugeManager.getInstance())
                .apply { start() }

        Logger.debug("start fetching books")
        // awaitAll rethrows the first exception, so a fetch that throws ends the run before any
        // book is stored; a FetchFailure result is not an exception and goes on to the store
        // phase.
        val fetchedBooks: List<Pair<FetchResult, Int>> = bookIds.map { id ->
            scope.async {
                FetchBookCoroutine(syncer, id)()
            }
        }.awaitAll()

        Logger.debug("done fetching books")

        Logger.debug("start storing books")
        val results: List<SyncResult> = fetchedBooks.map { (result, bookId) ->
            scope.async {
                StoreBookCoroutine(syncer, result, bookId)()
            }
        }.awaitAll()

        Logger.debug("done storing books")

        // A counter is written only when its count is positive; for example, 5 successes and no
        // failures record books_synced=5 and no books_failed.
        results.count { it == SyncResult.Success }.takeIf { it > 0 }
            ?.let { metrics.trace?.putMetric("books_synced", it.toLong()) }

        results.count { it == SyncResult.HandledError }.takeIf { it > 0 }
            ?.let { metrics.trace?.putMetric("books_disapproved", it.toLong()) }

        results.count { it == SyncResult.UnhandledError }.takeIf { it > 0 }
            ?.let { metrics.trace?.putMetric("books_failed", it.toLong()) }

        metrics.trace?.stop()
    }
}
