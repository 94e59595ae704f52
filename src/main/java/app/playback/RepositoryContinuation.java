/*
 * Keeps the suspended state of FlowStateCollector.emit, namely its label and the resumed result,
 * and re-enters emit with this frame on resume.
 */
package app.playback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dispatch.FlowStateCollector;

public final class RepositoryContinuation extends ContinuationImpl {
    public final FlowStateCollector repository;
    public int label;
    public Object result;

    public RepositoryContinuation(FlowStateCollector flowStateCollector, Continuation continuation) {
        super(continuation);
        this.repository = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells emit to resume from this frame's saved label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
