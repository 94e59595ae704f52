/*
 * Builds the reactive streams behind the downloads screen and download removal from four
 * collaborators: the download service, the downloaded-editions store, the download queue and book
 * storage. allDownloads turns queue entries into active items and stored editions into finished
 * items, looks up each book, drops books not found and keeps one item per isbn. Removing an
 * edition deletes its file before its stored record. The progress and running-state streams pass
 * service streams through, in part combined.
 */
package com.jalvolin.android.domain.download

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import com.jalvolin.android.domain.book.BookService
import com.jalvolin.android.domain.download.model.DownloadProgress
import com.jalvolin.android.domain.download.model.DownloadedEdition
import com.jalvolin.android.domain.download.service.DownloadQueueService
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.download.service.DownloadedEditionsService
import com.jalvolin.android.downloads.viewmodels.ActiveDownloadItemViewModel
import com.jalvolin.android.downloads.viewmodels.DownloadItemViewModel
import com.jalvolin.android.downloads.viewmodels.FinishedDownloadItemViewModel
import com.jakewharton.rx.replayingShare
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.toFlowable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

open class DownloadInteractor(
    val downloadService: DownloadService,
    private val editionsService: DownloadedEditionsService,
    private val downloadQueueService: DownloadQueueService,
    private val bookService: BookService
) {
    // Marks books that could not be found in storage; such items are filtered out.
    private val INVALID_BOOK_ID = -666

    /**
     * Cancels queued downloads first, then removes each downloaded edition; take(1) handles only
     * the current list and ignores later updates, and an edition whose removal still fails after
     * three retries fails the whole Completable.
     */
    fun removeAllDownloads(): Completable {
        return downloadService.cancelAllQueuedDownloads()
            .andThen(downloadedEditions()
                .take(1)
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMap { it.toFlowable() }
                .flatMapCompletable { it.isbn.let(::removeDownloadedEdition).retry(3) }
            )
    }

    open fun removeDownloadedEdition(isbn: String): Completable =
        downloadedEditionFormat(isbn)
            .flatMapCompletable { removeDownloadedEdition(isbn, it) }

    // Falls back to the format of the matching edition among the listed downloads.
    private fun downloadedEditionFormat(isbn: String): Single<EditionFormat> {
        val editionFormat = editionsService.getEditionFormat(isbn).toSingle()
        // Fallback lookup: scans the current download items for the first edition with this isbn;
        // take(1) lets the Single finish on the first match.
        val resumeFormat = allDownloads().flatMap { it.toFlowable() }
            .flatMap { download -> download.book.editions.toFlowable() }
            .filter { it.isbn == isbn }
            .take(1)
            .singleOrError()
            .map { it.format }
        // If the stored format lookup fails, the format comes from the matching edition among the
        // listed downloads instead.
        return editionFormat.onErrorResumeNext(resumeFormat)
    }

    /**
     * The file goes first and the stored record second, so if deleting the file fails the record
     * is kept; doOnError only logs, and the error still reaches the caller.
     */
    open fun removeDownloadedEdition(
        isbn: String,
        editionFormat: EditionFormat
    ): Completable =
        downloadService.removeDownloadedEditionFile(isbn, editionFormat)
            .andThen(editionsService.removeDownloadedEdition(isbn))
            .doOnError { Timber.e("Error when removing download") }

    open fun downloadedEditions(): Observable<List<DownloadedEdition>> =
        editionsService.downloadedEditions()
            .toObservable()

    open fun allDownloads(): Flowable<List<DownloadItemViewModel>> {
        // switchMap drops book lookups still running for an older queue list once a newer list
        // arrives.
        val queueDownloads = downloadQueueService.getDownloadQueueUpdate()
            .switchMap { list ->
                list.toFlowable()
                    .flatMapSingle { getBookFromStorageOrInvalidBook(it.bookId).map { book -> ActiveDownloadItemViewModel(it.isbn, book, downloadService) }.toSingle() }
                    .filter { it.book.id != INVALID_BOOK_ID }
                    .toList()
                    .toFlowable()
            }


        // Same resolution as the queue, but finished items also carry the stored edition size.
        val finishedDownloads = editionsService.downloadedEditions().switchMap { list ->
            list.toFlowable()
                .flatMapSingle { getBookFromStorageOrInvalidBook(it.bookId).map { book -> FinishedDownloadItemViewModel(it.isbn, book, it.size) }.toSingle() }
                .filter { it.book.id != INVALID_BOOK_ID }
                .toList()
                .toFlowable()
        }

        // combineLatest emits nothing until both sources have emitted once; queue items come
        // before finished ones in the joined list.
        return Flowables.combineLatest(queueDownloads, finishedDownloads) { t1, t2 -> t1 + t2 }
            // Keeps only the first item per isbn, so active downloads win over finished ones.
            .map {
                val resList = mutableListOf<DownloadItemViewModel>()
                val set = HashSet<String>()
                it.forEach { dl ->
                    if (set.add(dl.isbn)) {
                        resList.add(dl)
                    }
                }
                // Example: queue [A] and finished [A, B] give [active A, finished B].
                resList
            }
            .throttleLatest(350L, TimeUnit.MILLISECONDS,true)
            .replayingShare()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
    }

    /**
     * Emits the book at the head of the queue, checking at most once per second; an empty queue
     * emits nothing, so the last book is not cleared.
     */
    open fun currentlyDownloadingBook(): Flowable<BookModel> {
        return downloadQueueService
            .getDownloadQueueUpdate().throttleLatest(1, TimeUnit.SECONDS, true)
            .flatMap { list ->
                when {
                    list.isEmpty() -> Flowable.empty<BookModel>()
                    else -> bookService.getBookSingle(list.first().bookId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).toFlowable()
                }
            }
    }

    open fun observeDownloadProgress(): Observable<DownloadProgress> {
        // startWith(0) lets the combined stream emit before the queue size or progress emit
        // anything; the editions count has no seed, so nothing is emitted until it emits.
        val currentQueueSize = downloadService.getQueueSize().startWith(0)
        val isDownloading = downloadService.getDownloadProgress().startWith(0)
        val downloadedEditionsCount = editionsService.getDownloadedEditionsCount()
        return Observables.combineLatest(currentQueueSize, isDownloading, downloadedEditionsCount, ::DownloadProgress)
    }

    open fun observeDownloadRunningState(): Observable<Boolean> = downloadService.getDownloadRunningObservable()

    /**
     * A book missing from storage becomes a placeholder with INVALID_BOOK_ID, so the following
     * toSingle does not fail on an empty Maybe; the filters in allDownloads then drop it.
     */
    private fun getBookFromStorageOrInvalidBook(bookId: Int): Maybe<BookModel> =
        bookService
            .getBookFromStorageMaybe(bookId)
            .switchIfEmpty(Maybe.just(BookModel(INVALID_BOOK_ID)))
}
