/*
 * Frame for a suspended DownloadManagerImpl.hasDownloads call; each invokeSuspend saves the
 * incoming result and calls hasDownloads again with this frame as its only argument.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public DeleteContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return target.hasDownloads(this);
    }
}
