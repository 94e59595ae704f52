/*
 * Carries a SuspendMapper call across suspension. On resume it saves the result, sets the sign bit
 * of label and re-enters mapper.invoke with null and itself.
 */
package quanenex;

import app.profile.SuspendMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SuspendMapper mapper;

    public SuspendingContinuation(SuspendMapper suspendMapper, Continuation continuation) {
        super(continuation);
        this.mapper = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.invoke(null, this);
    }
}
