package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Each subscription adds a fresh listener that is removed lazily by the listener itself.
 */
internal class DownloadProgressOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Int?> {
    override fun subscribe(emitter: ObservableEmitter<Int?>) {
        service.downloadManager.addListener(DownloadProgressListener(this, emitter))
    }
}
