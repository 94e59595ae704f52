package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QueueSizeOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        // Nothing removes this listener until a queue update arrives after disposal.
        service.downloadManager.addListener(QueueSizeListener(this, emitter))
    }
}
