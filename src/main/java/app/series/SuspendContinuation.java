/*
 * Frame for a suspended TypedHolder.fetchByKey call, holding the last result and a label;
 * invokeSuspend stores the result and re-enters fetchByKey.
 */
package app.series;

import app.state.TypedHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final TypedHolder target;

    public SuspendContinuation(TypedHolder owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The key argument is null on re-entry, so only this frame carries data.
        return target.fetchByKey(null, this);
    }
}
