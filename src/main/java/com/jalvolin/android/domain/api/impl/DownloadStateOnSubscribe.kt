package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * No disposable is set; the listener removes itself on a callback after disposal.
 */
internal class DownloadStateOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Pair<String, Int>?> {
    override fun subscribe(emitter: ObservableEmitter<Pair<String, Int>?>) {
        val listener = DownloadStateListener(this, emitter)
        service.downloadManager.addListener(listener)
    }
}
