/*
 * Maps download-manager events onto (isbn, state) pairs on an emitter. onDownloadState passes the
 * manager's state through, while completion sends 0, removal 2 and failure 5. allDownloadsComplete
 * sends 1 with an empty isbn. A null isbn becomes an empty string rather than being dropped.
 * Disposal is handled lazily: the first callback after dispose removes this listener from the
 * manager instead of emitting.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.DownloadListenerAdapter
import io.reactivex.ObservableEmitter

internal class DownloadStateListener(
    private val subscriber: DownloadStateOnSubscribe,
    private val emitter: ObservableEmitter<Pair<String, Int>?>
) : DownloadListenerAdapter() {

    override fun onDownloadState(isbn: String?, state: Int) {
        if (!emitter.isDisposed) {
            emitter.onNext(isbn.orEmpty() to state)
        } else {
            subscriber.service.downloadManager.removeListener(this)
        }
    }

    override fun downloadComplete(isbn: String?, bookId: Int, filePath: String?) {
        if (!emitter.isDisposed) {
            emitter.onNext(isbn.orEmpty() to 0)
        } else {
            subscriber.service.downloadManager.removeListener(this)
        }
    }

    override fun downloadRemoved(isbn: String?) {
        if (!emitter.isDisposed) {
            emitter.onNext(isbn.orEmpty() to 2)
        } else {
            subscriber.service.downloadManager.removeListener(this)
        }
    }

    override fun failed(isbn: String?) {
        if (!emitter.isDisposed) {
            emitter.onNext(isbn.orEmpty() to 5)
        } else {
            subscriber.service.downloadManager.removeListener(this)
        }
    }

    override fun leftInQueueUpdate(leftInQueue: Int) {
        // With 3 books left this emits ("", 1003). The empty isbn is the same one used for null
        // isbns and for allDownloadsComplete.
        if (!emitter.isDisposed) {
            // The queue size is sent as a state offset by 1000
            emitter.onNext("" to leftInQueue + 1000)
        } else {
            subscriber.service.downloadManager.removeListener(this)
        }
    }

    override fun allDownloadsComplete() {
        emitter.onNext("" to 1)
    }
}
