/*
 * Frame used to resume FlowStateCollector.emit: it stores the resumed value and calls emit again
 * with itself as the continuation.
 */
package app.browse.ui;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.dispatch.FlowStateCollector;

public final class LoadCoroutine extends ContinuationImpl {
    public final FlowStateCollector loader;
    public Object result;
    public int label;

    public LoadCoroutine(FlowStateCollector flowStateCollector, Continuation continuation) {
        this.loader = flowStateCollector;
        super(continuation);
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, keeping the lower bits, before passing null and this frame
        // back to emit.
        this.label |= Integer.MIN_VALUE;
        return this.loader.emit(null, this);
    }
}
