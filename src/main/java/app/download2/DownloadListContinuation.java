/*
 * Suspension frame for FlowStateCollector.collectIsbns that keeps the resumed value, the state
 * label, and a list and a collector saved across a suspension. On resume, invokeSuspend records
 * the value, flags the label and calls collectIsbns again with this frame, so the method can pick
 * up its saved state.
 */
package app.download2;

import app.dispatch.FlowStateCollector;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadListContinuation extends ContinuationImpl {
    public List items;
    public Object result;
    public int label;
    public FlowStateCollector savedSource;
    public final FlowStateCollector source;

    public DownloadListContinuation(FlowStateCollector flowStateCollector, Continuation continuation) {
        super(continuation);
        this.source = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspended call is being resumed with this frame.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return source.collectIsbns(null, this);
    }
}
