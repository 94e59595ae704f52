/*
 * Exposes the download status of books and editions as shared RxJava streams. Streams built from
 * raw event sources are created lazily on first call and kept in nullable fields. Streams derived
 * per book or per ISBN are built on demand and kept in Guava LoadingCaches that drop entries not
 * accessed for a while. Whether a book is downloaded comes from downloadedEditionsService, while
 * live progress and state come from the event sources, and downloadManager is asked directly for
 * current downloading status and for cancel and removal. Most derived streams use replayingShare,
 * so a late subscriber gets the latest value at once, and many add retry, so an upstream error
 * triggers a resubscribe instead of reaching subscribers.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.download.service.DownloadedEditionsService
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jakewharton.rx.replayingShare

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

import timber.log.Timber

class ReactiveDownloadService(
    private val downloadManager: DownloadManagerFacade,
    private val downloadedEditionsService: DownloadedEditionsService
) : DownloadService {

    companion object {
        const val CACHE_ACCESS_EXPIRY_TIME_MINUTES = 10L
        /**
         * Window in milliseconds for sampling raw byte progress: updates at 10, 100 and 200 ms
         * inside one 250 ms window leave only the 200 ms update.
         */
        const val RAW_PROGRESS_SAMPLE_TIME = 250L
    }

    /**
     * These caches are assigned in createCaches during init. Each key maps to one shared stream,
     * so repeated calls for an equal BookModel or ISBN return the same instance until the entry
     * expires.
     */
    private lateinit var ebookDownloadObservables: LoadingCache<BookModel, Observable<Boolean>>
    private lateinit var abookDownloadObservables: LoadingCache<BookModel, Observable<Boolean>>
    private lateinit var everyBookDownloadObservables: LoadingCache<BookModel, Observable<Boolean>>
    private lateinit var anyBookDownloadObservables: LoadingCache<BookModel, Observable<Boolean>>
    private lateinit var bookProgressObservables: LoadingCache<BookModel, Observable<Int>>
    private lateinit var editionProgressFlowables: LoadingCache<String, Flowable<Int>>
    private lateinit var editionDownloadingFlowables: LoadingCache<String, Flowable<Boolean>>

    /**
     * Single sampled and shared stream of byte counts for all editions, assigned in
     * createObservables. getEditionRawProgress filters it per ISBN.
     */
    private lateinit var downloadRawProgress: Flowable<RawDownloadProgressUpdate>

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the nullable
     * fields declared further down are set to null after this block. Init must not assign them, or
     * the value would be lost.
     */
    init {
        createObservables()
        createCaches()

    }

    /**
     * Built once but not shared. Each per-book or per-edition stream that subscribes to it runs
     * the create source separately, and those derived streams do the sharing through
     * replayingShare.
     */
    private fun getBookDownloadProgressObservable(): Observable<Pair<String, Int>> {
        if (bookDownloadProgressObservable == null) {
            bookDownloadProgressObservable = Observable.create(bookDownloadProgressSource(this))
        }
        return bookDownloadProgressObservable!!
    }

    //CACHE

    private fun createCaches() {
        ebookDownloadObservables = CacheBuilder.newBuilder()
            .expireAfterAccess(CACHE_ACCESS_EXPIRY_TIME_MINUTES, TimeUnit.MINUTES)
            .build(object : CacheLoader<BookModel, Observable<Boolean>>() {
                override fun load(key: BookModel): Observable<Boolean> {
                    return createBookDownloaded(key, EditionFormat.EBOOK)
                }
            })

        abookDownloadObservables = CacheBuilder.newBuilder()
            .expireAfterAccess(CACHE_ACCESS_EXPIRY_TIME_MINUTES, TimeUnit.MINUTES)
            .build(object : CacheLoader<BookModel, Observable<Boolean>>() {
                override fun load(key: BookModel): Observable<Boolean> {
                    return createBookDownloaded(key, EditionFormat.AUDIO_BOOK)
                }
            })

        everyBookDownloadObservables = CacheBuilder.newBuilder()
            .expireAfterAccess(CACHE_ACCESS_EXPIRY_TIME_MINUTES, TimeUnit.MINUTES)
            .build(object : CacheLoader<BookModel, Observable<Boolean>>() {
                override fun load(key: BookModel): Observable<Boolean> {
                    return createAllBooksDownloaded(key)
                }
            })

        anyBookDownloadObservables = CacheBuilder.newBuilder()
            .expireAfterAccess(CACHE_ACCESS_EXPIRY_TIME_MINUTES, TimeUnit.MINUTES)
            .build(object : CacheLoader<BookModel, Observable<Boolean>>() {
                override fun load(key: BookModel): Observable<Boolean> {
                    return createAnyBookDownloaded(key)
                }
            })

        bookProgressObservables = CacheBuilder.newBuilder()
            .expireAfterAccess(CACHE_ACCESS_EXPIRY_TIME_MINUTES, TimeUnit.MINUTES)
            .build(object : CacheLoader<BookModel, Observable<Int>>() {
                override fun load(key: BookModel): Observable<Int> {
                    return createBookDownloadProgress(key)
                }
            })

        editionProgressFlowables = CacheBuilder.newBuilder()
            .expireAfterAccess(CACHE_ACCESS_EXPIRY_TIME_MINUTES, TimeUnit.MINUTES)
            .build(object : CacheLoader<String, Flowable<Int>>() {
                override fun load(key: String): Flowable<Int> {
                    return createEditionDownloadProgress(key)
                }
            })

        // This cache expires entries after 1 minute of no access, not the 10 minutes the other
        // caches use.
        editionDownloadingFlowables = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.MINUTES)
            .build(object : CacheLoader<String, Flowable<Boolean>>() {
                override fun load(key: String): Flowable<Boolean> {
                    return createEditionDownloadingFlowable(key)
                }
            })
    }

    private fun createAllBooksDownloaded(book: BookModel): Observable<Boolean> {
        // retry resubscribes on every error, so subscribers never receive an error from this
        // stream.
        return downloadedEditionsService.hasAllDownloadedEditionsObservable(book.id)
            .retry()
            .replayingShare()
    }

    private fun createAnyBookDownloaded(book: BookModel): Observable<Boolean> {
        return downloadedEditionsService.hasAnyDownloadedEditionsObservable(book.id)
            .retry()
            .replayingShare()
    }

    private fun createBookDownloadProgress(book: BookModel): Observable<Int> {
        // getIsbn may return null for a missing format, and a null ISBN never matches a pair's
        // non-null key, so only real editions pass the filter.
        return getBookDownloadProgressObservable()
            .filter { it.first == book.getIsbn(EditionFormat.EBOOK) || it.first == book.getIsbn(EditionFormat.AUDIO_BOOK) }
            .map { it.second }
            .startWith(-1)
            .replayingShare()
    }

    private fun createBookDownloaded(book: BookModel, format: EditionFormat): Observable<Boolean> {
        val isbn = book.getIsbn(format)
        // The false result is cached like any other, so the error is logged once per cache load,
        // not once per call.
        if (isbn == null) {
            Timber.e("book with title: ${book.title} has no edition of format ${format.name}")
            return Observable.just(false).replayingShare()
        }
        return downloadedEditionsService.isEditionDownloadedObservable(isbn)
            .retry()
            .replayingShare()
    }

    private fun createEditionDownloadProgress(isbn: String): Flowable<Int> {
        // Unlike the book-level stream, this one starts at 0. LATEST keeps only the newest value
        // when a subscriber falls behind.
        return getBookDownloadProgressObservable()
            .filter { it.first == isbn }
            .map { it.second }
            .startWith(0)
            .toFlowable(BackpressureStrategy.LATEST)
            .replayingShare()
    }

    /**
     * State events only trigger a re-read. The emitted value always comes from downloadManager.
     * The startWith value is read each time the source is subscribed.
     */
    private fun createEditionDownloadingFlowable(targetIsbn: String): Flowable<Boolean> {
        // distinctUntilChanged drops a repeated pair for this ISBN. observeOn moves the
        // isDownloading call off the thread that emitted the state event.
        return getDownloadState()
            .filter { it.first == targetIsbn }
            .distinctUntilChanged()
            .observeOn(Schedulers.computation())
            .map { downloadManager.isDownloading(targetIsbn) }
            .startWith(Flowable.fromCallable { downloadManager.isDownloading(targetIsbn) })
            .replayingShare()
    }

    private fun createObservables() {
        // The true flag on sample also emits the last pending update when the source completes, so
        // a final byte count is not dropped.
        downloadRawProgress =  Observable.create(rawProgressSource(this))
            .sample(RAW_PROGRESS_SAMPLE_TIME, TimeUnit.MILLISECONDS, true)
            .toFlowable(BackpressureStrategy.LATEST)
            .retry()
            .replayingShare()
    }

    override fun getBookDownloadProgress(book: BookModel): Observable<Int> {
        return bookProgressObservables.getUnchecked(book)
    }

    override fun getEbookDownloaded(book: BookModel): Observable<Boolean> {
        return ebookDownloadObservables.getUnchecked(book)
    }

    override fun getAudiobookDownloaded(book: BookModel): Observable<Boolean> {
        return abookDownloadObservables.getUnchecked(book)
    }

    override fun getAllBookTypesDownloaded(book: BookModel): Observable<Boolean> {
        // If both formats exist, the combined cache answers. If only one exists, that format's
        // cache is reused. If neither exists, an uncached false is returned.
        return if (book.hasEBook() && book.hasAudioBook()) {
            everyBookDownloadObservables.getUnchecked(book)
        } else if (book.hasEBook()) {
            getEbookDownloaded(book)
        } else if (book.hasAudioBook()) {
            getAudiobookDownloaded(book)
        } else {
            Observable.just(false)
        }
    }

    override fun getAnyBookDownloaded(book: BookModel): Observable<Boolean> {
        return anyBookDownloadObservables.getUnchecked(book)
    }

    override fun getEditionDownloadProgress(isbn: String): Flowable<Int> {
        return editionProgressFlowables.getUnchecked(isbn)
    }

    override fun getDownloadActive(isbn: String): Flowable<Boolean> {
        return editionDownloadingFlowables.getUnchecked(isbn)
    }

    override fun getDownloadActive(book: BookModel): Flowable<Boolean> {
        // The !! calls assume that hasEBook or hasAudioBook being true means getIsbn returns
        // non-null for that format, and they throw otherwise. combineLatest waits for both sides,
        // but each side's startWith makes that quick. For example, true and false give true.
        return if (book.hasEBook() && book.hasAudioBook()) {
            Flowable.combineLatest(
                editionDownloadingFlowables.getUnchecked(book.getIsbn(EditionFormat.EBOOK)!!),
                editionDownloadingFlowables.getUnchecked(book.getIsbn(EditionFormat.AUDIO_BOOK)!!),
                BiFunction<Boolean, Boolean, Boolean> { ebookActive, audiobookActive -> ebookActive || audiobookActive }
            )
        } else if (book.hasEBook()) {
            editionDownloadingFlowables.getUnchecked(book.getIsbn(EditionFormat.EBOOK)!!)
        } else if (book.hasAudioBook()) {
            editionDownloadingFlowables.getUnchecked(book.getIsbn(EditionFormat.AUDIO_BOOK)!!)
        } else {
            // Completes without emitting any value, so a subscriber that waits for a value gets
            // none.
            Flowable.empty()
        }
    }

    override fun getQueueSize(): Observable<Int> {
        if (queueSizeObservable == null) {
            // Unlike getDownloadProgress, this stream has no retry or reset. After an error, later
            // calls return the same failed stream.
            queueSizeObservable = Observable.create(queueSizeSource(this))
                .replayingShare()
        }

        return queueSizeObservable!!
    }

    /**
     * Runs only on subscribe. Each subscription cancels again, and an exception thrown by
     * cancelAllDownloads is delivered through onError.
     */
    override fun cancelAllQueuedDownloads(): Completable = Completable.create {
        downloadManager.cancelAllDownloads()
        it.onComplete()
    }

    /**
     * Each call builds a new chain. The one-second sampling adds to the 250 ms sampling upstream,
     * so subscribers get at most one (bytesDownloaded, contentLength) pair per second.
     */
    override fun getEditionRawProgress(isbn: String): Flowable<Pair<Long, Long>> = downloadRawProgress
        .filter { it.isbn == isbn }
        .map { Pair(it.bytesDownloaded, it.contentLength) }
        .sample(1, TimeUnit.SECONDS, true)
        .replayingShare()

    override fun getDownloadProgress(): Observable<Int> {
        if (bookProgressObservable == null) {
            bookProgressObservable = Observable.create(downloadProgressSource(this))
                .doOnError { bookProgressObservable = null }
                .replayingShare()
        }

        return bookProgressObservable!!
    }

    private var downloadStateObservable: Flowable<Pair<String, Int>>? = null
    /**
     * These internal fields are null until their getter first runs. A null value means the next
     * call builds the stream.
     */
    internal var bookProgressObservable: Observable<Int>? = null
    internal var bookDownloadProgressObservable: Observable<Pair<String, Int>>? = null
    internal var queueSizeObservable: Observable<Int>? = null
    private var downloadRunningObservable: Observable<Boolean>? = null

    override fun getDownloadRunningObservable(): Observable<Boolean> {
        if (downloadRunningObservable == null) {
            // Each state event only triggers a re-read of downloadManager.isDownloading(), and the
            // event's content is ignored. Starting with false and then dropping repeats turns
            // false, false, true into false, true.
            downloadRunningObservable = getDownloadState()
                .compose(DatabaseClient.flowableOnErrorContinue())
                .map { downloadManager.isDownloading() }
                .startWith(false)
                .distinctUntilChanged()
                .retry()
                .toObservable()
                .replayingShare()
        }

        return downloadRunningObservable!!
    }

    override fun getRawDownloadStates(): Flowable<Pair<String, Int>> {
        return getDownloadState()
    }

    private fun getDownloadState(): Flowable<Pair<String, Int>> {
        if (downloadStateObservable == null) {
            // Grouping by ISBN makes the repeat-drop apply per edition. For example, (A,2), (B,2),
            // (A,2) gives (A,2), (B,2), while a changing state for one ISBN still passes through.
            downloadStateObservable = Observable.create(downloadStateSource(this))
                .observeOn(Schedulers.computation())
                .toFlowable(BackpressureStrategy.LATEST)
                .groupBy { it.first }
                .flatMap { group -> group.distinctUntilChanged() }
                .retry()
                .replayingShare()
        }

        return downloadStateObservable!!
    }

    override fun removeDownloadedEditionFile(isbn: String, format: EditionFormat): Completable {
        // The removal runs only when the Completable is subscribed, and again on each later
        // subscription.
        return Completable.create {

            // status code 6 signals a successful removal
            if (downloadManager.removeDownloadedEdition(isbn,format)== 6){
                it.onComplete()
            } else {
                // Any other status code fails with an IOException that has no message, so callers
                // cannot tell failure codes apart.
                it.onError(IOException())
            }
        }
    }

    /**
     * One raw progress event. isbn is used only for filtering, and the two byte counts are passed
     * on as a Pair in that order.
     */
    data class RawDownloadProgressUpdate(val isbn:String, val bytesDownloaded: Long, val contentLength:Long)

}
