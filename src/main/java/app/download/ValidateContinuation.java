/*
 * Frame for a suspended DownloadManagerImpl.getDownloadFileName call; invokeSuspend stores the
 * result and calls that method again with this frame.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public ValidateContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so only this frame carries data on re-entry.
        return target.getDownloadFileName(null, this);
    }
}
