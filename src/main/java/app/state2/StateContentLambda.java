/*
 * One Function2 class calls one of three composables with a stored long value, the composer and
 * the stored changed value with its lowest bit set. The variant field picks the composable.
 */
package app.state2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.overlay.LoadingOverlays;
import app.book.card.BookCardIcons;
import app.book.PromoComposables;

public final class StateContentLambda implements Function2 {
    public final int variant;
    public final long value;
    public final int changed;

    /**
     * Parameters map as changed, variant, value, which is not the field order, so new
     * StateContentLambda(0, 2, v) draws a tinted icon with v.
     */
    public StateContentLambda(int i, int i6, long j6) {
        this.variant = i6;
        this.value = j6;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        long j6 = this.value;
        int i = this.changed;
        V.o composer = (V.o) obj;
        ((Integer) obj2).intValue();
        // Variants 0 and 1 both call LoadingOverlay, variant 2 calls drawTintedIcon, and every
        // other value, including negatives, calls loadingSkeleton.
        switch (this.variant) {
            case 0:
                LoadingOverlays.LoadingOverlay(j6, composer, V.p_2.Z(i | 1));
                return unit;
            case 1:
                LoadingOverlays.LoadingOverlay(j6, composer, V.p_2.Z(i | 1));
                return unit;
            case 2:
                BookCardIcons.drawTintedIcon(j6, composer, V.p_2.Z(i | 1));
                return unit;
            default:
                PromoComposables.loadingSkeleton(j6, composer, V.p_2.Z(i | 1));
                return unit;
        }
    }
}
