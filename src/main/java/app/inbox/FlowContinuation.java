/*
 * Holds one call's state for MappingCollector.emit. It stores the resumed result, sets the top bit
 * of label and calls emit again with a null value and itself as the continuation.
 */
package app.inbox;

import app.audioplayer3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public final MappingCollector flow;
    public int label;

    public FlowContinuation(MappingCollector receiver, Continuation completion) {
        super(completion);
        this.flow = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
