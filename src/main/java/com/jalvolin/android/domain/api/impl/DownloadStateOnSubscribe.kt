package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The listener is removed from the download manager when the subscription is disposed.
 */
internal class DownloadStateOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Pair<String, Int>?> {
    override fun subscribe(emitter: ObservableEmitter<Pair<String, Int>?>) {
        val listener = DownloadStateListener(this, emitter)
        service.downloadManager.addListener(listener)
        emitter.setCancellable { service.downloadManager.removeListener(listener) }
    }
}
