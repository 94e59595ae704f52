/*
 * Suspension frame for FlowStateCollector.emit that holds only the resumed value and the state
 * label. invokeSuspend stores the value, flags the label and calls emit again with this frame,
 * passing null in place of an emitted value.
 */
package app.download2;

import app.dispatch.FlowStateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadSuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowStateCollector source;

    public DownloadSuspendContinuation(FlowStateCollector flowStateCollector, Continuation continuation) {
        super(continuation);
        this.source = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspended call is being resumed with this frame.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return source.emit(null, this);
    }
}
