/*
 * Frame for a suspended DownloadManagerImpl.clearErrorNotificationIfResolved call, with a manager
 * slot beside the owner; invokeSuspend stores the result and re-enters that method with this
 * frame.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public DownloadManagerImpl stage;
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public SaveContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return target.clearErrorNotificationIfResolved(this);
    }
}
