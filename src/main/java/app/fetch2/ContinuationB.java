/*
 * Continuation frame for TypedHolder.fetchConfig. On resume it saves the result, marks label with
 * its sign bit, and calls fetchConfig again with null and itself.
 */
package app.fetch2;

import app.state.TypedHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationB extends ContinuationImpl {
    public int label;
    public Object result;
    public final TypedHolder owner;

    public ContinuationB(TypedHolder owner, Continuation continuationA) {
        super(continuationA);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        this.result = x10;
        // For example, label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchConfig(null, this);
    }
}
