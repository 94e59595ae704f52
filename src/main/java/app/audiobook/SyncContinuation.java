/*
 * Holds one call's state for the static ReaderSyncService.saveBookmarkProgress. Each resumption
 * marks label and calls that method again with owner2 and this continuation.
 */
package app.audiobook;

import app.audio.AudioAsset;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Unlike owner2, the constructor does not set this field, so it stays null until something
     * assigns it.
     */
    public ReaderSyncService owner;
    public AudioAsset provider;
    public final ReaderSyncService owner2;
    public int label;

    public SyncContinuation(ReaderSyncService receiver, Continuation completion) {
        super(completion);
        this.owner2 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ReaderSyncService.saveBookmarkProgress(this.owner2, null, null, false, this);
    }
}
