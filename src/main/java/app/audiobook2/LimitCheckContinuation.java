/*
 * Saves three locals of loadStreamLicense across a suspension. When resumed, invokeSuspend records
 * the result and calls that method again with this object first, followed by null, null and false.
 */
package app.audiobook2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LimitCheckContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final BookDownloadOrchestrator orchestrator;

    public LimitCheckContinuation(BookDownloadOrchestrator orchestrator, Continuation completion) {
        super(completion);
        this.orchestrator = orchestrator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit changes no other bits of label, so the saved resume point is kept.
        this.label |= Integer.MIN_VALUE;
        return this.orchestrator.loadStreamLicense(this, null, null, false);
    }
}
