/*
 * Saves the state of a suspended call to the owner's method y. On resume, it stores the value,
 * sets the top bit of label, and calls y again with 0 and itself.
 */
package app.login.api;

import app.dispatch3.r_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncRetryContinuation extends ContinuationImpl {
    public final r_2 owner;
    public r_2 state;
    public Object result;
    public int label;

    public SyncRetryContinuation(r_2 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.y(0, this);
    }
}
