/*
 * Continuation frame for ProxyHandler.syncProgress. On resume it saves the result, sets label's
 * sign bit, and calls syncProgress again with null and itself as the continuation.
 */
package app.sync3;

import app.dispatch2.ProxyHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ProxyHandler owner;

    public FlowCollectorContinuation(ProxyHandler owner, Continuation continuationA) {
        super(continuationA);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        this.result = x10;
        // For example, label 1 becomes 0x80000001, a negative int.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncProgress(null, this);
    }
}
