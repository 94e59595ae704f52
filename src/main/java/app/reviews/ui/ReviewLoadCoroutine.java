package app.reviews.ui;

import androidx.lifecycle.r0_2;

import app.reviews.ReviewsViewModel;
import app.reviews.SwiftReviewsFetcher;

/**
 * Starts a review fetch for one position and finishes at once. It does not wait for that fetch to
 * complete.
 */
public final class ReviewLoadCoroutine extends Jg.i_2 implements Qg.p_2 {
    public final ReviewsViewModel $viewModel;
    public final int $position;

    public ReviewLoadCoroutine(ReviewsViewModel reviewsViewModel, int position, Hg.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = reviewsViewModel;
        this.$position = position;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        return new ReviewLoadCoroutine(this.$viewModel, this.$position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ReviewLoadCoroutine) create((ah.D_2) obj, (Hg.d_2) continuation)).invokeSuspend(Dg.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Dg.r_2 unit = Dg.r_2.a;
        Ig.a_2 aVar = Ig.a_2.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        ReviewsViewModel reviewsViewModel = this.$viewModel;
        reviewsViewModel.getClass();
        // The fetcher is launched in the scope from r0_2.n rather than awaited, so this body
        // returns before the fetch ends.
        ah.E_2.y(r0_2.n(reviewsViewModel), null, 0, new SwiftReviewsFetcher(reviewsViewModel, this.$position, null), 3);
        return unit;
    }
}
