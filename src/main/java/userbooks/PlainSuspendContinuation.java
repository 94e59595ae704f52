/*
 * Holds a suspended SuspendMapper call's label and resumed result; resuming stores the result,
 * sets label's top bit and calls the mapper's invoke again with null and itself.
 */
package userbooks;

import app.profile.SuspendMapper;

public final class PlainSuspendContinuation extends Jg.c {
    public final SuspendMapper delegate;
    public int label;
    public Object result;

    public PlainSuspendContinuation(SuspendMapper suspendMapper, Hg.d_2 continuation) {
        super(continuation);
        this.delegate = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, this);
    }
}
