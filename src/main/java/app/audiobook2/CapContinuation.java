/*
 * Holds the saved locals of BookDownloadOrchestrator.prepareDownloadState while that call is
 * suspended. When resumed, invokeSuspend stores the incoming value and calls the method again,
 * passing null and false together with this object.
 */
package app.audiobook2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CapContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public String L$3;
    public String L$4;
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public Object result;
    public int label;
    public final BookDownloadOrchestrator orchestrator;

    public CapContinuation(BookDownloadOrchestrator streamWarmUp, Continuation completion) {
        super(completion);
        this.orchestrator = streamWarmUp;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the low bits of label,
        // which record where to resume, unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.orchestrator.prepareDownloadState(null, null, false, this);
    }
}
