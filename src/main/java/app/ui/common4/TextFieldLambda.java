/*
 * Renders a title by calling app.ui2.UiHelpers.SizedTitle with label, elevation and textStyle,
 * unless the flags-and-D() skip check holds. ComposableLayoutLambda passes its text and textSize
 * here, so elevation carries that size.
 */
package app.ui.common4;

import Dg.r_2;

import L0.D_2;

import Qg.p_2;

import V.o;

import app.ui2.UiHelpers;

public final class TextFieldLambda implements p_2 {
    public final String label;
    public final float elevation;
    public final D_2 textStyle;

    public TextFieldLambda(String text, float elevation, D_2 textStyle) {
        this.label = text;
        this.elevation = elevation;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        if ((((Number) flags).intValue() & 11) == 2 && ((o) composer).D()) {
            ((o) composer).R();
        } else {
            UiHelpers.SizedTitle(this.label, this.elevation, this.textStyle, (o) composer, 0);
        }
        return r_2.a;
    }
}
