/*
 * Forwards every progress percentage to an emitter and ignores the isbn, so updates for all books
 * arrive on one stream. After disposal, the next callback detaches the listener and nulls
 * bookProgressObservable.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.common.download.DownloadManager
import io.reactivex.ObservableEmitter

internal class DownloadProgressListener(
    private val subscriber: DownloadProgressOnSubscribe,
    private val emitter: ObservableEmitter<Int?>
) :
    DownloadManager.DownloadListener {
    override fun progressUpdate(progress: Int, isbn: String?) {
        if (emitter.isDisposed) {
            subscriber.service.downloadManager.removeListener(this)
            subscriber.service.bookProgressObservable = null
            return
        }
        emitter.onNext(progress)
    }
}
