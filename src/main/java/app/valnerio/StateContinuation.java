/*
 * Resume state for the static SubscriptionViewModel.resolveSubscriptionState. invokeSuspend stores
 * the result in owner, sets the sign bit of caller as the resumed label, and re-enters that
 * function with source and this continuation.
 */
package app.valnerio;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public SubscriptionViewModel pendingSource;
    public final SubscriptionViewModel source;
    public Object owner;
    public int caller;

    public StateContinuation(SubscriptionViewModel source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.owner = obj;
        this.caller |= Integer.MIN_VALUE;
        return SubscriptionViewModel.resolveSubscriptionState(this.source, this);
    }
}
