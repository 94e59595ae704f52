/*
 * Keeps two object locals and a string for resolveStreamAccess while it is suspended. When
 * resumed, invokeSuspend stores the result and re-enters that method with three nulls and this
 * object.
 */
package app.audiobook2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LimitStatusContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public String L$2;
    public Object result;
    public int label;
    public final BookDownloadOrchestrator orchestrator;

    public LimitStatusContinuation(BookDownloadOrchestrator orchestrator, Continuation completion) {
        super(completion);
        this.orchestrator = orchestrator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is forced on, and the lower bits of label, which hold the resume point, are
        // left as they were.
        this.label |= Integer.MIN_VALUE;
        return this.orchestrator.resolveStreamAccess(null, null, null, this);
    }
}
