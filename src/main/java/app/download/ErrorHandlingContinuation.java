/*
 * Frame for a suspended DownloadManagerImpl.handleDownloadError call, with slots for an input
 * object and a JalvoLinDomainException; invokeSuspend stores the incoming result and re-enters
 * that method.
 */
package app.download;

import com.jalvolin.domain.exception.JalvoLinDomainException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorHandlingContinuation extends ContinuationImpl {
    public Object input;
    public JalvoLinDomainException error;
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public ErrorHandlingContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on re-entry, so only this frame carries state into the
        // call.
        return target.handleDownloadError(null, null, this);
    }
}
