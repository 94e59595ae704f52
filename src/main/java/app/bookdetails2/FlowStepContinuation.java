/*
 * Keeps the state of a suspended FlowStateCollector.emit call: the resumed result, the step label
 * and the downstream collector. invokeSuspend stores the result, flags the label and calls emit
 * again with this object.
 */
package app.bookdetails2;

import app.dispatch.FlowStateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowStepContinuation extends ContinuationImpl {
    public Object result;
    public FlowCollector collector;
    public int label;
    public final FlowStateCollector source;

    public FlowStepContinuation(FlowStateCollector source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks a resumption and leaves the saved step in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
