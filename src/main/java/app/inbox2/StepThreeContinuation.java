/*
 * Keeps the paused state of WrapperHolder.fetchAll: each resumption records the value received,
 * sets the top bit of label, and re-enters fetchAll with this same object so the suspended call
 * can carry on.
 */
package app.inbox2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import media.browser.WrapperHolder;

public final class StepThreeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrapperHolder outer$0;

    public StepThreeContinuation(WrapperHolder wrapperHolder, Continuation continuation) {
        super(continuation);
        this.outer$0 = wrapperHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer$0.fetchAll(this);
    }
}
