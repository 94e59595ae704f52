/*
 * Coroutine exception handler registered under key A_2.b for an AudioPlayerDownloadState.
 * handleException neither rethrows nor records the exception; it only calls getClass on the owner.
 */
package app.core;

import ah.A_2;
import ah.CoroutineExceptionHandler;

import Hg.AbstractCoroutineContextElement;
import Hg.CoroutineContext;

public final class ServiceExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final AudioPlayerDownloadState owner;

    public ServiceExceptionHandler(AudioPlayerDownloadState audioPlayerDownloadState) {
        super(A_2.b);
        this.owner = audioPlayerDownloadState;
    }

    @Override // ah.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
        // getClass throws NullPointerException if owner is null and has no other effect.
        this.owner.getClass();
    }
}
