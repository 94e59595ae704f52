/*
 * Turns download manager listener callbacks into one shared stream of the download queue list.
 * getDownloadQueueUpdate builds that stream once and caches it. The stream first emits the queue
 * read at build time, then rereads the queue after listener events, throttled to 250 ms.
 * Subscribers share one upstream through replayingShare, so a late subscriber first receives the
 * last list. When the upstream is disposed, the cache is cleared and the next call builds a new
 * stream.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.common.download.DownloadManager
import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.domain.download.model.DownloadQueueItem
import com.jalvolin.android.domain.download.service.DownloadQueueService
import com.jakewharton.rx.replayingShare
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * A bridge between the long lived DownloadManager and Rx streams
 */
class DMDownloadQueueService(val downloadManager: DownloadManagerFacade) :
    DownloadQueueService {

    /**
     * Null before the first call and after disposal; while it is null, the next
     * getDownloadQueueUpdate call rebuilds the stream.
     */
    private var downloadQueueUpdates: Flowable<List<DownloadQueueItem>>? = null;


    init {
        Timber.d("init called")

        // subscribe once at startup so the first queue state is fetched
        getDownloadQueueUpdate()
            .take(1)
            .subscribe()
    }

    /**
     * This will emit 1 message to make sure we have the latest data.
     * Subsequently it will emit only when the queue has updated.
     */
    override fun getDownloadQueueUpdate(): Flowable<List<DownloadQueueItem>> {

        if (downloadQueueUpdates == null) {

            // Event strings only trigger a reload; their content is never read. A listener is
            // removed when the emitter is disposed.
            val singleSubject = Observable.create<String> { emitter ->
                val downloadListener = object : DownloadManager.DownloadListener {
                    override fun allDownloadsComplete() {
                        if (emitter.isDisposed) {
                            downloadManager.removeListener(this)
                        } else {
                            emitter.onNext("allcompleted")
                        }

                    }

                    override fun downloadComplete(isbn: String, bookId: Int, filePath: String) {
                        if (emitter.isDisposed) {
                            downloadManager.removeListener(this)
                        } else {
                            emitter.onNext("completed_${isbn}")
                        }

                    }

                    override fun downloadRemoved(isbn: String) {
                        if (emitter.isDisposed) {
                            downloadManager.removeListener(this)
                        } else {
                            emitter.onNext("rem_${isbn}")
                        }

                    }

                    override fun failed(isbn: String) {
                        if (emitter.isDisposed) {
                            downloadManager.removeListener(this)
                        } else {
                            emitter.onNext("fail_${isbn}")
                        }

                    }

                    // With three items left, the emitted tag is queue_updated_3.
                    override fun leftInQueueUpdate(leftInQueue: Int) {
                        if (emitter.isDisposed) {
                            downloadManager.removeListener(this)
                        } else {
                            emitter.onNext("queue_updated_${leftInQueue}")
                        }

                    }

                    // There is no separator, so isbn abc with state 2 emits abc2.
                    override fun onDownloadState(isbn: String, state: Int) {

                        if (emitter.isDisposed) {
                            downloadManager.removeListener(this)
                        } else {
                            emitter.onNext("${isbn}${state}")
                        }

                    }
                }

                downloadManager.addListener(downloadListener)
                emitter.setCancellable { downloadManager.removeListener(downloadListener) }
            }

            // Single.just calls getDownloadQueue right away on the calling thread while the stream
            // is built; subscribeOn moves only the subscription, not that read.
            val firstSubscribe =
                Single.just(downloadManager.getDownloadQueue()).subscribeOn(Schedulers.computation())
                    .toObservable()//first time

            // With emitLast true, the first event passes at once, and later events inside the 250
            // ms window collapse into the latest one, sent when the window ends; events at 0, 50
            // and 120 ms give two reloads. switchMap drops a pending reload once a newer event
            // arrives.
            val changes = singleSubject.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .throttleLatest(250, TimeUnit.MILLISECONDS, true)
                .switchMap {
                    // This is evaluated inside switchMap, so the read runs on the computation
                    // thread that throttleLatest emits on.
                    Single.just(downloadManager.getDownloadQueue())
                        .subscribeOn(Schedulers.computation())
                        .toObservable()
                }


            // concat subscribes to the listener only after the first snapshot completes. LATEST
            // keeps only the newest list for a slow subscriber.
            downloadQueueUpdates =
                Observable.concat(firstSubscribe, changes).observeOn(Schedulers.computation())
                    .doOnDispose { downloadQueueUpdates = null }
                    .toFlowable(
                        BackpressureStrategy.LATEST
                    )
                    .replayingShare()
        }

        return downloadQueueUpdates!!

    }
}
