/*
 * Frame for a suspended DownloadManagerImpl.deleteDownloadFiles call, with an input slot and a
 * path string; invokeSuspend records the result and calls deleteDownloadFiles again.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PathLoadContinuation extends ContinuationImpl {
    public Object input;
    public String path;
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public PathLoadContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on re-entry, so state travels only in this frame.
        return target.deleteDownloadFiles(null, null, this);
    }
}
