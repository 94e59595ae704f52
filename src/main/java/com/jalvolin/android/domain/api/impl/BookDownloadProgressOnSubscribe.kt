package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * No disposable is set, so this listener stays registered until a callback fires after disposal.
 */
internal class BookDownloadProgressOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Pair<String, Int>?> {
    override fun subscribe(emitter: ObservableEmitter<Pair<String, Int>?>) {
        val listener = BookDownloadProgressListener(this, emitter)
        service.downloadManager.addListener(listener)
    }
}
