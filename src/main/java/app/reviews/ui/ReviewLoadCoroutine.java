/*
 * Launches SwiftReviewsFetcher for the given position through ah.E_2.y on r0_2.n of the view
 * model, then returns Unit without waiting. Unlike GatedLoadCoroutine, it stores no job and checks
 * no loading flag, so every run starts another fetch.
 */
package app.reviews.ui;

import androidx.lifecycle.r0_2;

import app.reviews.ReviewsViewModel;
import app.reviews.SwiftReviewsFetcher;

public final class ReviewLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final ReviewsViewModel $viewModel;
    public final int $position;

    public ReviewLoadCoroutine(ReviewsViewModel reviewsViewModel, int position, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = reviewsViewModel;
        this.$position = position;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create copies the view model and position into a new instance for each launch, so
        // separate launches never share state.
        return new ReviewLoadCoroutine(this.$viewModel, this.$position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ReviewLoadCoroutine) create((ah.D_2) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.coroutines.intrinsics.CoroutineSingletons aVar = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        ReviewsViewModel reviewsViewModel = this.$viewModel;
        reviewsViewModel.getClass();
        // The launch result is discarded, so this class keeps no handle to cancel or await the
        // fetch it started.
        ah.E_2.y(r0_2.n(reviewsViewModel), null, 0, new SwiftReviewsFetcher(reviewsViewModel, this.$position, null), 3);
        return unit;
    }
}
