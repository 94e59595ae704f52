/*
 * Keeps the suspended state of FlowStateCollector.handleEvent, namely its label, the resumed
 * result and a collector slot, and re-enters handleEvent with this frame on resume.
 */
package app.bottomsheet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dispatch.FlowStateCollector;

public final class CompletionContinuation extends ContinuationImpl {
    public int label;
    public final FlowStateCollector owner;
    public Object result;
    public FlowStateCollector store;

    public CompletionContinuation(FlowStateCollector flowStateCollector, Continuation continuation) {
        super(continuation);
        this.owner = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resumed, so handleEvent continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEvent(null, this);
    }
}
