/*
 * Holds the resume state for a suspending SuspendMapper call: it stores the value it is resumed
 * with, sets the sign bit of res, and calls owner.invoke again with itself as the continuation.
 */
package app.api;

import app.profile.SuspendMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiCallContinuation extends ContinuationImpl {
    public final SuspendMapper owner;
    public int res;
    public Object result;

    public ApiCallContinuation(SuspendMapper suspendMapper, Continuation continuation) {
        super(continuation);
        this.owner = suspendMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is ORed in, so the lower bits of res stay as they were.
        this.res |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
