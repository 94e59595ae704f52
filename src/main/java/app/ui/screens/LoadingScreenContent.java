/*
 * Composable function that passes the resource loaded for a fixed id, the default modifier and
 * tint to N_2.a, unless the change mask and composer allow skipping.
 */
package app.ui.screens;

import app.ui.support2.UiHelpers;
import app.util.AppUtils;

import S.N_2;

import V.o;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadingScreenContent implements Function2 {
    public final long tint;

    public LoadingScreenContent(long tint) {
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        o composer = (o) composerArg;
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            N_2.a(UiHelpers.loadPainterResource(2131231122, composer), null, AppUtils.applyDefaultModifier(i0.i_2.b), this.tint, composer, 56, 0);
        }
        return Unit.INSTANCE;
    }
}
