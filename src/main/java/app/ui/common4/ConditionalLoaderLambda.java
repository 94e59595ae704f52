/*
 * Draws ComposeHelpers.DisplayLabel only when visible is true; when it is false, or the
 * flags-and-D() skip check holds, nothing is drawn, and every path returns r_2.a.
 */
package app.ui.common4;

import Dg.r_2;

import Qg.p_2;

import V.o;

import ui.jalvolin.ComposeHelpers;

public final class ConditionalLoaderLambda implements p_2 {
    public final boolean visible;

    public ConditionalLoaderLambda(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        if ((((Number) flags).intValue() & 11) == 2 && ((o) composer).D()) {
            ((o) composer).R();
        } else if (this.visible) {
            ComposeHelpers.DisplayLabel(0, (o) composer);
        }
        return r_2.a;
    }
}
