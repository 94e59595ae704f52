/*
 * For one index, first asks the ReviewViewModel to load the user's own review, then asks the
 * ReviewsViewModel to load if needed. Both calls run in that order within the same invocation,
 * with no suspension point between them, and Unit is returned at once. No flag or job is kept, so
 * each launch repeats both calls.
 */
package app.reviews.ui;

import app.reviews.ReviewViewModel;
import app.reviews.ReviewsViewModel;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final int $index;
    public final ReviewViewModel $state;
    public final ReviewsViewModel this$0;

    public RefreshCoroutine(ReviewViewModel reviewViewModel, int index, ReviewsViewModel reviewsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$state = reviewViewModel;
        this.$index = index;
        this.this$0 = reviewsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a new instance holding the same review state, index and view model, so
        // invocations do not share progress.
        return new RefreshCoroutine(this.$state, this.$index, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The incoming scope object is cast only to satisfy create; the body reads nothing from
        // it.
        return ((RefreshCoroutine) create((ah.D_2) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.coroutines.intrinsics.CoroutineSingletons aVar = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        this.$state.loadMyReview(this.$index);
        this.this$0.loadIfNeeded(this.$index);
        return unit;
    }
}
