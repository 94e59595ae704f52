/*
 * Resumption frame for TypedHolder.fetchAll. invokeSuspend stores the incoming result, flags
 * label, and reenters fetchAll with this frame, from which fetchAll reads the resume point.
 */
package app.mappers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.state.TypedHolder;

public final class ResumeContinuation extends ContinuationImpl {
    public final TypedHolder service;
    public int label;
    public Object result;

    public ResumeContinuation(TypedHolder service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return service.fetchAll(this);
    }
}
