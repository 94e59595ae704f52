/*
 * A composable body that shows content under an enabled flag: it builds an enter and an exit
 * transition from x_2 factories, wraps a ContributorViewModel of title, maxLines and onClick under
 * key -854310091, and hands enabled, both transitions and that content to
 * androidx.compose.animation.a_2.d.
 */
package app.ui.common4;

import Dg.r_2;

import Qg.p_2;

import V.o;

import y.B_2;

import y.C_2;

import y.x_2;

public final class AnimatedContentLambda implements p_2 {
    public final boolean enabled;
    public final String title;
    public final int maxLines;
    public final Qg.a_2 onClick;

    public AnimatedContentLambda(boolean enabled, String title, int maxLines, Qg.a_2 onClick) {
        this.enabled = enabled;
        this.title = title;
        this.maxLines = maxLines;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        o composer = (o) p1;
        // When flags masked with 11 equal 2 and composer.D() is true, only composer.R() runs and
        // nothing new is built.
        if ((((Number) p2).intValue() & 11) != 2 || !composer.D()) {
            B_2 enterTransition = x_2.h(3, null).a(x_2.c(null, 3));
            C_2 exitTransition = x_2.i(3, null).a(x_2.d(null, 3));
            d0.c content = d0.h_2.b(composer, -854310091, new ContributorViewModel(this.title, this.maxLines, this.onClick));
            androidx.compose.animation.a_2.d(this.enabled, null, enterTransition, exitTransition, null, content, composer, 200064, 18);
        } else {
            composer.R();
        }
        return r_2.a;
    }
}
