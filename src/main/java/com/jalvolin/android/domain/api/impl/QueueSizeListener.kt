/*
 * Passes each queue-size update straight to an emitter. After disposal, the next update detaches
 * the listener and sets the service's queueSizeObservable to null instead of emitting.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.DownloadListenerAdapter
import io.reactivex.ObservableEmitter

internal class QueueSizeListener(
    private val subscriber: QueueSizeOnSubscribe,
    private val emitter: ObservableEmitter<Int>
) : DownloadListenerAdapter() {
    override fun leftInQueueUpdate(leftInQueue: Int) {
        if (emitter.isDisposed) {
            subscriber.service.downloadManager.removeListener(this)
            subscriber.service.queueSizeObservable = null
            return
        }
        emitter.onNext(leftInQueue)
    }
}
