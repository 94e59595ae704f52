/*
 * Frame for a suspended DownloadManagerImpl.anyDownloaded call; invokeSuspend stores the result
 * and calls anyDownloaded again with this frame.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public SyncContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so only this frame carries data on re-entry.
        return target.anyDownloaded(null, this);
    }
}
