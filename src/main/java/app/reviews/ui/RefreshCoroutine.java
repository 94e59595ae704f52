package app.reviews.ui;

import app.reviews.ReviewViewModel;
import app.reviews.ReviewsViewModel;

public final class RefreshCoroutine extends Jg.i_2 implements Qg.p_2 {
    public final int $index;
    public final ReviewViewModel $state;
    public final ReviewsViewModel this$0;

    public RefreshCoroutine(ReviewViewModel reviewViewModel, int index, ReviewsViewModel reviewsViewModel, Hg.d_2 continuation) {
        super(2, continuation);
        this.$state = reviewViewModel;
        this.$index = index;
        this.this$0 = reviewsViewModel;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        return new RefreshCoroutine(this.$state, this.$index, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RefreshCoroutine) create((ah.D_2) obj, (Hg.d_2) continuation)).invokeSuspend(Dg.r_2.a);
    }

    /**
     * Both calls run in order on the same index with no suspension between them. The user's own
     * review is always requested before loadIfNeeded runs for that index.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Dg.r_2 unit = Dg.r_2.a;
        Ig.a_2 aVar = Ig.a_2.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        this.$state.loadMyReview(this.$index);
        this.this$0.loadIfNeeded(this.$index);
        return unit;
    }
}
