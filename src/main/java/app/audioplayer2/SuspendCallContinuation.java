/*
 * Continuation that keeps the suspended state of SuspendPredicate.call for one SuspendPredicate: a
 * saved predicate, a C0_2 value, the last result and the resume label.
 */
package app.audioplayer2;

import app.mediasession.SuspendPredicate;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.bridge.dispatch.C0_2;

public final class SuspendCallContinuation extends ContinuationImpl {
    public SuspendPredicate L$0;
    public C0_2 L$1;
    public Object result;
    public int label;
    public final SuspendPredicate this$0;

    public SuspendCallContinuation(SuspendPredicate suspendPredicate, Continuation continuation) {
        super(continuation);
        this.this$0 = suspendPredicate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both non-continuation arguments are null on re-entry, so the call works from the state
        // kept in this object.
        return SuspendPredicate.call(this.this$0, null, null, this);
    }
}
