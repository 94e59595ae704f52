/*
 * Keeps the paused state of the owning batch manager's insertLog. Each resume stores the incoming
 * value in result and re-enters the static insertLog with the manager, null and this continuation.
 * helper is never written here.
 */
package app.logging2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendGateContinuation extends ContinuationImpl {
    public NewRelicBatchManager helper;
    public final NewRelicBatchManager owner;
    public Object result;
    public int label;

    public SuspendGateContinuation(NewRelicBatchManager newRelicBatchManager, Continuation continuation) {
        super(continuation);
        this.owner = newRelicBatchManager;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return NewRelicBatchManager.insertLog(this.owner, null, this);
    }
}
