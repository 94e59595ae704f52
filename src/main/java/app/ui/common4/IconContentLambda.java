/*
 * Paints the resource iconResId through N_2.a using the painter from UiHelpers.loadPainterState,
 * unless flags masked with 11 equal 2 and composer.D() is true, when only R() runs.
 */
package app.ui.common4;

import Dg.r_2;

import Qg.p_2;

import S.N_2;

import V.o;

import app.ui.support2.UiHelpers;

public final class IconContentLambda implements p_2 {
    public final int iconResId;

    public IconContentLambda(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        o composer = (o) p1;
        if ((((Number) p2).intValue() & 11) != 2 || !composer.D()) {
            N_2.a(UiHelpers.loadPainterState(this.iconResId, composer), null, null, 0L, composer, 56, 12);
        } else {
            composer.R();
        }
        return r_2.a;
    }
}
