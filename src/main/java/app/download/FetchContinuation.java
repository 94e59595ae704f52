/*
 * Frame for a suspended DownloadManagerImpl.resumeDownload call, with a second DownloadManagerImpl
 * slot beside the owner; invokeSuspend stores the result and re-enters resumeDownload with this
 * frame.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public DownloadManagerImpl stage;
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public FetchContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on re-entry, so only this frame carries data.
        return target.resumeDownload(null, this);
    }
}
