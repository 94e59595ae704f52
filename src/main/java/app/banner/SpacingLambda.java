/*
 * Composable callback that renders LoadingAnimationKt.ScreenBackground with the captured
 * background and accent colors.
 */
package app.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacingLambda implements Function2 {
    public final long $accentColor;
    public final int $$changed;
    public final long $backgroundColor;

    /**
     * Parameters arrive as (changed, background, accent), unlike the field order.
     */
    public SpacingLambda(int i2, long j, long j10) {
        this.$backgroundColor = j;
        this.$accentColor = j10;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        V.o composer = (V.o) obj;
        ((Integer) changed).intValue();
        // The incoming change value is ignored. Instead, the captured $$changed with bit 1 set
        // goes through V.p_2.Z; for example, 4 becomes 5.
        LoadingAnimationKt.ScreenBackground(this.$backgroundColor, this.$accentColor, composer, V.p_2.Z(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
