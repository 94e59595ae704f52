/*
 * For one index, restarts a review reload and loads the user's own review at most once per loading
 * flag. Each run launches ReviewReloadContinuation for the index and stores the result in the view
 * model's fetchJob, replacing whatever it held. It then checks the loading state, and only while
 * that is false does it set it to true and call loadMyReview. The body never suspends and returns
 * Unit directly.
 */
package app.reviews.ui;

import V.S_2;

import androidx.lifecycle.r0_2;

import app.reviews.ReviewReloadContinuation;
import app.reviews.ReviewViewModel;
import app.reviews.ReviewsViewModel;

public final class GatedLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final int $index;
    public final S_2 $loadingState;
    public final ReviewViewModel $state;
    public final ReviewsViewModel $viewModel;

    public GatedLoadCoroutine(ReviewsViewModel reviewsViewModel, int index, S_2 mutableState, ReviewViewModel reviewViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = reviewsViewModel;
        this.$index = index;
        this.$loadingState = mutableState;
        this.$state = reviewViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create copies the captured view model, index, loading state and review state into a
        // fresh instance for each launch.
        return new GatedLoadCoroutine(this.$viewModel, this.$index, this.$loadingState, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((GatedLoadCoroutine) create((ah.D_2) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.coroutines.intrinsics.CoroutineSingletons aVar = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        ReviewsViewModel reviewsViewModel = this.$viewModel;
        reviewsViewModel.getClass();
        // The reload starts on every run, whether or not the loading flag is already set.
        reviewsViewModel.fetchJob = ah.E_2.y(r0_2.n(reviewsViewModel), null, 0, new ReviewReloadContinuation(reviewsViewModel, this.$index, null), 3);
        S_2 mutableState = this.$loadingState;
        // Run one sees false, sets true and loads. A second run with the flag still true reloads
        // but skips loadMyReview.
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            mutableState.setValue(Boolean.TRUE);
            this.$state.loadMyReview(this.$index);
        }
        return unit;
    }
}
