/*
 * Resume state for g_2.i. When resumed, it records the result in owner, sets the sign bit of
 * caller and calls store.i again with this continuation.
 */
package datastore;

import Hg.Continuation;

import Jg.ContinuationImpl;

import Q1.g_2;

public final class DataStoreContinuation extends ContinuationImpl {
    public final g_2 store;
    public Object owner;
    public int caller;

    public DataStoreContinuation(g_2 store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.owner = obj;
        this.caller |= Integer.MIN_VALUE;
        return this.store.i(this);
    }
}
