package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Each subscription adds a fresh listener that is removed when the subscription is disposed,
 * or lazily by the listener itself.
 */
internal class DownloadProgressOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Int?> {
    override fun subscribe(emitter: ObservableEmitter<Int?>) {
        val listener = DownloadProgressListener(this, emitter)
        service.downloadManager.addListener(listener)
        emitter.setCancellable { service.downloadManager.removeListener(listener) }
    }
}
