/*
 * Turns download-manager callbacks into (isbn, value) pairs on an emitter. A progress update
 * passes its percentage through, completion sends 100, and both removal and failure send -1, so
 * the value alone can't tell those two apart. Callbacks with a null isbn emit nothing. Each
 * callback first checks for disposal. Once the emitter is disposed, the next callback removes this
 * listener from the service's download manager and sets bookDownloadProgressObservable to null
 * instead of emitting.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.DownloadListenerAdapter
import io.reactivex.ObservableEmitter

/**
 * Emits (isbn, progressPercentage)
 *
 * Pushes book downloaded progression
 */
internal class BookDownloadProgressListener(
    private val subscriber: BookDownloadProgressOnSubscribe,
    private val emitter: ObservableEmitter<Pair<String, Int>?>
) : DownloadListenerAdapter() {

    override fun progressUpdate(progress: Int, isbn: String?) {
        if (emitter.isDisposed) {
            subscriber.service.downloadManager.removeListener(this)
            subscriber.service.bookDownloadProgressObservable = null
        } else {
            isbn?.let {
                emitter.onNext(it to progress)
            }
        }
    }

    override fun downloadComplete(isbn: String?, bookId: Int, filePath: String?) {
        if (emitter.isDisposed) {
            subscriber.service.downloadManager.removeListener(this)
            subscriber.service.bookDownloadProgressObservable = null
        } else {
            // Completion reports 100 even if the last progressUpdate was lower.
            isbn?.let { emitter.onNext(it to 100) }
        }
    }

    override fun downloadRemoved(isbn: String?) {
        if (emitter.isDisposed) {
            subscriber.service.downloadManager.removeListener(this)
            subscriber.service.bookDownloadProgressObservable = null
        } else {
            isbn?.let { emitter.onNext(it to -1) }
        }
    }

    override fun failed(isbn: String?) {
        if (emitter.isDisposed) {
            subscriber.service.downloadManager.removeListener(this)
            subscriber.service.bookDownloadProgressObservable = null
        } else {
            isbn?.let {
                emitter.onNext(it to -1)
            }
        }
    }
}
