/*
 * Holds the resumable state of one suspending call. Each resume stores the incoming value and
 * re-enters the shared body with this object.
 */
package app.coroutines3;

import app.coroutines.core.Continuation;

import app.coroutines.jvm.ContinuationImpl;

import app.shared.DataBuilder;

import app.coroutines.scope.CoroutineScope;

public final class SuspendContinuation extends ContinuationImpl {
    public final DataBuilder body;
    public DataBuilder builder;
    public int label;
    public Object result;
    public CoroutineScope scope;

    public SuspendContinuation(DataBuilder dataBuilder, Continuation continuation) {
        super(continuation);
        this.body = dataBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower 31 bits, so the state number survives
        // alongside the resume flag.
        this.label |= Integer.MIN_VALUE;
        return this.body.execute(this);
    }
}
