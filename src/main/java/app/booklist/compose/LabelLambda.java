/*
 * Holds the arguments of one AppUtils.renderPaddedText call and repeats that call when invoked
 * with a Composer, passing the label, thumbColor and flags along with changed after its lowest bit
 * is set.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.support.AppUtils;

public final class LabelLambda implements Function2 {
    public final i0.l_2 label;
    public final int thumbColor;
    public final int changed;
    public final int flags;

    public LabelLambda(i0.l_2 label, int thumbColor, int changed, int flags) {
        this.label = label;
        this.thumbColor = thumbColor;
        this.changed = changed;
        this.flags = flags;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the stored changed value is forwarded; the integer argument passed in is read but
        // not used in the result.
        int updatedFlags = V.p_2.Z(this.changed | 1);
        AppUtils.renderPaddedText(this.label, this.thumbColor, composer, updatedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
