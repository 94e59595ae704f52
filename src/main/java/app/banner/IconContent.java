/*
 * Composable content that draws the chevron_right_icon painter with the captured tint. The
 * modifier it uses is derived from the captured one through g2.o.D with 180f.
 */
package app.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.support2.UiHelpers;

public final class IconContent implements Function2 {
    public final long $tint;
    public final i0.l_2 $modifier;

    public IconContent(i0.l_2 modifier3, long j) {
        this.$modifier = modifier3;
        this.$tint = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        // For example, flags 2 give 2 & 11 = 2, so composer.R() replaces the drawing when
        // composer.D() is true. Any other masked value draws.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            i0.l_2 modifier3Rotate = g2.o.D(this.$modifier, 180.0f);
            S.N_2.a(UiHelpers.loadPainterResource(R.drawable.chevron_right_icon, composer), null, modifier3Rotate, this.$tint, composer, 56, 0);
        }
        return Unit.INSTANCE;
    }
}
