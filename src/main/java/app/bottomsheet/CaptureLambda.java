/*
 * A two-argument function that emits one of three composables from a stored float and modifier
 * flags. The kind decides which: 0 draws a horizontal spacer, 1 a vertical spacer, and any other
 * value a partial star.
 */
package app.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import V.p_2;

import app.review.ui.ReviewUiUtils;
import app.reviews.RatingSectionKt;

public final class CaptureLambda implements Function2 {
    public final int kind;
    public final float elevation;
    public final int modifierFlags;

    /**
     * Arguments come in the order flags, value, kind, which does not match the field order, so
     * callers must pass kind last.
     */
    public CaptureLambda(int modifierFlags, float elevation, int kind) {
        this.kind = kind;
        this.elevation = elevation;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Bit 0 is ORed into the stored flags before p_2.Z, so 6 becomes 7, for example;
                // the same step repeats in each branch.
                int updateChangedFlags = p_2.Z(this.modifierFlags | 1);
                ReviewUiUtils.horizontalSpacer(this.elevation, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = p_2.Z(this.modifierFlags | 1);
                ReviewUiUtils.verticalSpacer(this.elevation, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            // Every kind other than 0 or 1, negatives included, lands here.
            default:
                int updateChangedFlags3 = p_2.Z(this.modifierFlags | 1);
                RatingSectionKt.showPartialStar(this.elevation, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
