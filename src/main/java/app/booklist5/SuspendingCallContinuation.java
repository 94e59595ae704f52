/*
 * Carries the paused state of SleepTimerFlowStep.emit. Each resume stores the incoming value in
 * result and sets label's sign bit to mark the call as a resumption. It then calls emit again with
 * null and itself.
 */
package app.booklist5;

import app.session.proto.SleepTimerFlowStep;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallContinuation extends ContinuationImpl {
    public final SleepTimerFlowStep owner;
    public Object result;
    public int label;

    public SuspendingCallContinuation(SleepTimerFlowStep sleepTimerFlowStep, Continuation continuation) {
        super(continuation);
        this.owner = sleepTimerFlowStep;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
