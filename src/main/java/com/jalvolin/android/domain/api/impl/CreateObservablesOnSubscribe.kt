/*
 * Bridges raw byte-count progress into an Observable. Each subscription registers its own
 * RawProgressListener with the service's download manager and ties its removal to the
 * subscription's disposal.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.impl.ReactiveDownloadService.RawDownloadProgressUpdate
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposables

/**
 * Registers a raw progress listener and removes it again when the emitter is disposed
 */
internal class CreateObservablesOnSubscribe(val service: ReactiveDownloadService) :
    ObservableOnSubscribe<RawDownloadProgressUpdate?> {
    override fun subscribe(emitter: ObservableEmitter<RawDownloadProgressUpdate?>) {
        val listener = RawProgressListener(emitter)
        service.downloadManager.addListener(listener)
        // fromAction runs RemoveListenerAction once on dispose, and it removes only this
        // subscription's listener.
        emitter.setDisposable(Disposables.fromAction(RemoveListenerAction(this, listener)))
    }
}
