/*
 * Suspension frame for SuspendMapper.invoke: on resumption it stores the outcome, sets the sign
 * bit of label and calls invoke again on the same owner with this frame.
 */
package app.books.state;

import app.profile.SuspendMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ReadingProgressContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendMapper owner;

    public ReadingProgressContinuation(SuspendMapper suspendMapper, Continuation continuation) {
        super(continuation);
        this.owner = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
