/*
 * A suspend predicate over a Bounds value. invoke copies the block with the given Bounds stored in
 * the new instance and runs it, testing both bounds against the owner's limits.maxValue.
 */
package app.state5;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RangeCheckContinuation extends SuspendLambda implements Function2 {
    public Object L$0;
    public final CreateBookmarkContinuation owner;

    public RangeCheckContinuation(CreateBookmarkContinuation create, Continuation completion) {
        super(2, completion);
        this.owner = create;
    }

    @Override
    public final Continuation create(Object bounds, Continuation completion) {
        RangeCheckContinuation checkContinuation = new RangeCheckContinuation(this.owner, completion);
        // The Bounds are kept in the new instance, not in this one, so each invocation works on
        // its own value.
        checkContinuation.L$0 = bounds;
        return checkContinuation;
    }

    @Override
    public final Object invoke(Object bounds, Object continuation) {
        return ((RangeCheckContinuation) create((Bounds) bounds, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the bounds are read.
        UiUtils.throwIfFailed(result);
        Bounds bounds = (Bounds) this.L$0;
        // True when either negated bound goes past the limit.
        return bounds.lower * -1 > this.owner.limits.maxValue || bounds.upper * -1 > this.owner.limits.maxValue;
    }
}
