/*
 * Keeps the result and resume label of a suspended FlowStateCollector.emit call; resuming stores
 * the value, flags the label's sign bit and calls emit again with this object.
 */
package app.audioplayer4;

import Hg.Continuation;
import Jg.ContinuationImpl;
import app.dispatch.FlowStateCollector;



public final class SuspendingCallState extends ContinuationImpl {

    public final FlowStateCollector owner;
    public Object result;
    public int label;

    public SuspendingCallState(FlowStateCollector flowStateCollector, Continuation continuation) {
        super(continuation);
        this.owner = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
