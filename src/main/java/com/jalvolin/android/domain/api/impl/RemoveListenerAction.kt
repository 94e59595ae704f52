package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.Action

/**
 * An Action to be passed to Disposables.fromAction that removes the raw progress listener
 */
internal class RemoveListenerAction(
    private val subscriber: CreateObservablesOnSubscribe,
    private val listener: RawProgressListener
) : Action {
    /**
     * Runs once, when the emitter's disposable is disposed; the subscriber is held only to reach
     * its service's download manager.
     */
    @Throws(Exception::class)
    override fun run() {
        // Unregisters the exact listener instance added in subscribe, so no later callbacks reach
        // a disposed emitter.
        subscriber.service.downloadManager.removeListener(listener)
    }
}
