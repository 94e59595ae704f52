/*
 * Builds one QueueSizeListener per subscription and registers it with the service's download
 * manager. Each subscriber therefore gets its own listener, and only queue-size callbacks
 * delivered after registration reach it.
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QueueSizeOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        // The listener is removed when the subscription is disposed.
        val listener = QueueSizeListener(this, emitter)
        service.downloadManager.addListener(listener)
        emitter.setCancellable { service.downloadManager.removeListener(listener) }
    }
}
