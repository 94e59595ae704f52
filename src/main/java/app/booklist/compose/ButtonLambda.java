/*
 * Holds every argument of one SwitchLayout.SwitchItem call; invoking it with a Composer issues
 * that call again with the stored values, so the item can be emitted from a saved lambda.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ButtonLambda implements Function2 {
    public final boolean enabled;
    public final Function1 onClick;
    public final i0.l_2 colors;
    public final boolean visible;
    public final boolean checked;
    public final D.l_2 shape;
    public final ButtonColors buttonColors;
    public final int changed;
    public final int flags;

    public ButtonLambda(boolean enabled, Function1 onClick, i0.l_2 colors, boolean visible, boolean checked, D.l_2 shape, ButtonColors buttonColors, int changed, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.colors = colors;
        this.visible = visible;
        this.checked = checked;
        this.shape = shape;
        this.buttonColors = buttonColors;
        this.changed = changed;
        this.flags = flags;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The integer argument is read but only the stored changed value is forwarded: changed | 1
        // sets its lowest bit, for example 4 becomes 5, before V.p_2.Z turns it into the flags
        // passed on.
        int updatedFlags = V.p_2.Z(this.changed | 1);
        SwitchLayout.SwitchItem(this.enabled, this.onClick, this.colors, this.visible, this.checked, this.shape, this.buttonColors, composer, updatedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
