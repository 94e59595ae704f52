/*
 * Saves a paused FlowStateCollector.emit call. When resumed, it stores the incoming value in
 * result and calls emit again with itself as the continuation.
 */
package app.profile;

import app.dispatch.FlowStateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspended call to FlowStateCollector.emit.
 */
public final class LambdaContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowStateCollector collector;

    public LambdaContinuation(FlowStateCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Only the sign bit is set; the lower 31 bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
