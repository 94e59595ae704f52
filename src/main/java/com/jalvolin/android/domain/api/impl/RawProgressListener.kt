/*
 * Wraps each raw byte-count callback in a RawDownloadProgressUpdate and emits it while the
 * subscription is live. After disposal, callbacks are silently skipped, and removal is left to the
 * disposable set in CreateObservablesOnSubscribe.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.common.download.DownloadManager
import io.reactivex.ObservableEmitter

internal class RawProgressListener(private val emitter: ObservableEmitter<ReactiveDownloadService.RawDownloadProgressUpdate?>) :
    DownloadManager.DownloadListener {
    override fun rawProgress(isbn: String?, bytesDownloaded: Long, contentLength: Long) {
        if (!emitter.isDisposed) {
            emitter.onNext(
                ReactiveDownloadService.RawDownloadProgressUpdate(
                    isbn!!,
                    bytesDownloaded,
                    contentLength
                )
            )
        }
    }
}
