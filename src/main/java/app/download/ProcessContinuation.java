/*
 * Frame for a suspended DownloadIsbnCollector.collectDownloadedIsbns call; its owner is a
 * DownloadIsbnCollector rather than a DownloadManagerImpl, and invokeSuspend re-enters that method
 * with this frame.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public DownloadIsbnCollector stage;
    public Object result;
    public int label;
    public final DownloadIsbnCollector target;

    public ProcessContinuation(DownloadIsbnCollector owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return target.collectDownloadedIsbns(this);
    }
}
