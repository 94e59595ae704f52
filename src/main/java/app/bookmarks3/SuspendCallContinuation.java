/*
 * Holds the resume state for a suspending ProxyHandler.fetchByKey call: it records the resumed
 * value, sets the sign bit of res, and calls fetchByKey again with itself as the continuation.
 */
package app.bookmarks3;

import coroutines.Continuation;

import continuations.ContinuationImpl;

import app.dispatch2.ProxyHandler;

public final class SuspendCallContinuation extends ContinuationImpl {
    public final ProxyHandler owner;
    public int res;
    public Object result;

    public SuspendCallContinuation(ProxyHandler thisRef, Continuation continuation) {
        super(continuation);
        this.owner = thisRef;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.res |= Integer.MIN_VALUE;
        return this.owner.fetchByKey(null, this);
    }
}
