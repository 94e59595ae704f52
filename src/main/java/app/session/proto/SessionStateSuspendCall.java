/*
 * Holds the suspended state of a SleepTimerFlowStep.emit call: the resumed result, the label and
 * the step that owns it.
 */
package app.session.proto;

import Jg.ContinuationImpl;

import Hg.Continuation;

public final class SessionStateSuspendCall extends ContinuationImpl {
    public Object result;
    public int label;
    public final SleepTimerFlowStep this$0;

    public SessionStateSuspendCall(SleepTimerFlowStep sleepTimerFlowStep, Continuation continuation) {
        super(continuation);
        this.this$0 = sleepTimerFlowStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed so emit picks up the stored result
        this.label |= Integer.MIN_VALUE;
        Object emitted;
        // Re-enters emit with this same object as the continuation. Setting only the sign bit
        // leaves the lower bits of label as they were.
        emitted = this.this$0.emit(null, this);
        return emitted;
    }
}
