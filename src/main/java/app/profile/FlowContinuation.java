/*
 * Saves a paused SuspendMapper.invoke call and re-enters invoke with itself when resumed.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspended call to SuspendMapper.invoke.
 */
public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendMapper mapper;

    public FlowContinuation(SuspendMapper mapper, Continuation continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label and leaves its lower 31 bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.invoke(null, this);
    }
}
