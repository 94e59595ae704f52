/*
 * Frame for a suspended DownloadManagerImpl.downloadEbook call, with three object slots plus the
 * result and a label; invokeSuspend stores the result and re-enters downloadEbook.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupContinuation extends ContinuationImpl {
    public Object input;
    public Object second;
    public Object third;
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public GroupContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Here the frame is the first argument and the other two are null.
        return target.downloadEbook(this, null, null);
    }
}
