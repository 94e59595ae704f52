/*
 * Saves the state of a suspended emit on a MappingCollector. On resume, it stores the value in
 * contentDescription, sets the top bit of flags, and calls emit again with null and itself.
 */
package app.ratereview;

import app.audioplayer3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MappingCollectorContinuation extends ContinuationImpl {
    public final MappingCollector source;
    public Object contentDescription;
    public int flags;

    public MappingCollectorContinuation(MappingCollector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.contentDescription = result;
        this.flags |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
