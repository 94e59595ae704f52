/*
 * Holds the arguments for one of two composable calls chosen by kind. Kind 0 calls
 * Te.SpacerComposable.Spacer with drawColor cast to a modifier; any other kind calls
 * RefreshBadge.DrawBadgeBackground with drawColor cast to V.Q0_2. Both forward size, flags and
 * changed with its lowest bit set.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class WrapperLambda implements Function2 {
    public final int kind;
    public final Object drawColor;
    public final long size;
    public final int changed;
    public final int flags;

    /**
     * The parameters come in a different order from the fields: changed and flags first, drawColor
     * last.
     */
    public WrapperLambda(int changed, int flags, int kind, long size, Object drawColor) {
        this.kind = kind;
        this.drawColor = drawColor;
        this.size = size;
        this.changed = changed;
        this.flags = flags;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = V.p_2.Z(this.changed | 1);
                Te.SpacerComposable.Spacer((i0.l_2) this.drawColor, this.size, composer, updatedFlags, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = V.p_2.Z(this.changed | 1);
                RefreshBadge.DrawBadgeBackground((V.Q0_2) this.drawColor, this.size, composer, updatedFlags, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
