/*
 * Continuation for MappingCollector.a, with its own L$0 result slot and label counter.
 */
package app.audioplayer.miniplayer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.audioplayer3.MappingCollector;

public final class SecondContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final MappingCollector this$0;

    public SecondContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // The sign bit tells the callee that this is a resume. It then reuses this continuation
        // rather than allocating another, so the label must be flagged before calling a.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
