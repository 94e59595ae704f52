/*
 * Keeps the paused state of WrapperHolder.fetchPage: when resumed it saves the delivered value in
 * result, sets the high bit of label, and passes itself back into fetchPage so the interrupted
 * call resumes there.
 */
package app.inbox2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import media.browser.WrapperHolder;

public final class StepTwoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrapperHolder outer$0;

    public StepTwoContinuation(WrapperHolder wrapperHolder, Continuation continuation) {
        super(continuation);
        this.outer$0 = wrapperHolder;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return this.outer$0.fetchPage(this);
    }
}
