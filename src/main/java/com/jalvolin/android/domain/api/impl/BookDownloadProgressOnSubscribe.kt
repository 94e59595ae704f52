package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * A cancellable is set, so this listener is removed from the download manager on disposal.
 */
internal class BookDownloadProgressOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Pair<String, Int>?> {
    override fun subscribe(emitter: ObservableEmitter<Pair<String, Int>?>) {
        val listener = BookDownloadProgressListener(this, emitter)
        service.downloadManager.addListener(listener)
        emitter.setCancellable { service.downloadManager.removeListener(listener) }
    }
}
