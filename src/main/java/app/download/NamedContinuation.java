/*
 * Frame for a suspended DownloadManagerImpl.prepareEbookForDownload call, with a manager slot and
 * a path string; invokeSuspend saves the result and re-enters that method.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NamedContinuation extends ContinuationImpl {
    public DownloadManagerImpl stage;
    public String path;
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public NamedContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so this frame is the only data passed on re-entry.
        return target.prepareEbookForDownload(null, this);
    }
}
