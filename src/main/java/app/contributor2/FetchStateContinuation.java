/*
 * Holds the state of a suspended fetchState call on a MultiPurposeDispatcher. On resumption it
 * stores the value in result, marks label and calls fetchState again.
 */
package app.contributor2;

import app.dispatch3.MultiPurposeDispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchStateContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final MultiPurposeDispatcher owner;

    public FetchStateContinuation(MultiPurposeDispatcher owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes 0 as the first argument, so the resumed state travels only in this
        // continuation.
        return this.owner.fetchState(0, this);
    }
}
