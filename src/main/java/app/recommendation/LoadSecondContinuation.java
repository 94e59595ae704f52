/*
 * Keeps a result and a state word for TypedHolder.fetchBatchCached. invokeSuspend stores the value
 * it gets, sets the sign bit of state and calls fetchBatchCached again with itself as the last
 * argument.
 */
package app.recommendation;

import app.state.TypedHolder;

public final class LoadSecondContinuation extends Jg.c {
    public int state;
    public Object result;
    public final TypedHolder owner;

    public LoadSecondContinuation(TypedHolder owner, Hg.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return owner.fetchBatchCached(0, null, false, this);
    }
}
