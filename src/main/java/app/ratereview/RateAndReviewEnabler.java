/*
 * A coroutine body that sets the enabled field of the fragment's cancel-review view model to true.
 * The body never suspends, so one invocation does all of its work at once.
 */
package app.ratereview;

import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RateAndReviewEnabler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RateAndReviewBottomSheetFragment fragment;

    public RateAndReviewEnabler(RateAndReviewBottomSheetFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new RateAndReviewEnabler(fragment, completion);
    }

    @Override
    public final Object invoke(Object externalValue, Object otherExternalValue) {
        Continuation continuation = (Continuation) otherExternalValue;
        // Each invocation runs on a fresh copy bound to the same fragment and the given
        // completion; the first argument is not used.
        RateAndReviewEnabler continuationCopy = (RateAndReviewEnabler) create(externalValue, continuation);
        Unit result = Unit.INSTANCE;
        continuationCopy.invokeSuspend(result);
        // The body's own return value is discarded and Unit is returned, which holds only because
        // invokeSuspend never returns the suspension marker.
        return result;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(resultValue);
        fragment.getCancelReviewViewModel().enabled = true;
        return Unit.INSTANCE;
    }
}
