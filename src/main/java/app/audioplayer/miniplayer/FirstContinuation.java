/*
 * Saves the suspended state of MappingCollector.a: L$0 receives the resumed result and label
 * tracks progress.
 */
package app.audioplayer.miniplayer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.audioplayer3.MappingCollector;

public final class FirstContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final MappingCollector this$0;

    public FirstContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // Setting the sign bit marks a resume, so the suspending method reuses this object instead
        // of wrapping it in a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
