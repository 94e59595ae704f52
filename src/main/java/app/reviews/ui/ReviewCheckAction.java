package app.reviews.ui;

import V.N_2;
import V.S_2;

import com.jalvolin.domainmodels.review.SwiftReviewCategory;

/**
 * Zero-argument action whose behavior depends on classId. Id 0 sets the held mutable state to true
 * and returns Unit. Any other id returns V.p_2.N applied to whether the held category has at most
 * five items.
 */
public final class ReviewCheckAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final Object f$0;

    public ReviewCheckAction(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                ((S_2) this.f$0).setValue(Boolean.TRUE);
                break;
            default:
                // Five items pass true and six pass false.
                return V.p_2.N(((SwiftReviewCategory) this.f$0).getSwiftReviewItems().size() <= 5, N_2.f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
