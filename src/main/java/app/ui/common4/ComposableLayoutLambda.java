/*
 * Builds a layout by passing two keyed bodies to S.h_2.a along with the stored modifier, content,
 * padding and colors. The header is a TextFieldLambda of text, textSize and style; the trailing
 * part is an AnimatedContentLambda whose enabled flag is selected, whose title is
 * contentDescription and whose maxLines is count, with onAction as its click handler.
 */
package app.ui.common4;

import Dg.r_2;

import E.u0_2;

import L0.D_2;

import Qg.p_2;

import Qg.q_2;

import S.g2_2;

import V.o;

public final class ComposableLayoutLambda implements p_2 {
    public final i0.l_2 modifier;
    public final q_2 content;
    public final u0_2 contentPadding;
    public final g2_2 colors;
    public final String text;
    public final float textSize;
    public final D_2 style;
    public final boolean selected;
    public final String contentDescription;
    public final int count;
    public final Qg.a_2 onAction;

    /**
     * Parameters are stored under other names: prefixEnabled becomes selected, prefixText becomes
     * contentDescription, defaultText becomes text and callback becomes onAction.
     */
    public ComposableLayoutLambda(i0.l_2 modifier, q_2 contentFn, u0_2 paddingValues,
                                  g2_2 rowColors, String defaultText, float textSize, D_2 textStyle,
                                  boolean prefixEnabled, String prefixText, int count, Qg.a_2 callback) {
        this.modifier = modifier;
        this.content = contentFn;
        this.contentPadding = paddingValues;
        this.colors = rowColors;
        this.text = defaultText;
        this.textSize = textSize;
        this.style = textStyle;
        this.selected = prefixEnabled;
        this.contentDescription = prefixText;
        this.count = count;
        this.onAction = callback;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Same skip check as the other bodies here: flags masked with 11 equal to 2 plus a true
        // composer.D() means only R() runs.
        if ((((Number) flags).intValue() & 11) == 2 && ((o) composer).D()) {
            ((o) composer).R();
        } else {
            d0.c header = d0.h_2.b((o) composer, 381429595, new TextFieldLambda(this.text, this.textSize, this.style));
            d0.c trailing = d0.h_2.b((o) composer, 792178781, new AnimatedContentLambda(this.selected, this.contentDescription, this.count, this.onAction));
            S.h_2.a(header, this.modifier, trailing, this.content, this.contentPadding, this.colors, (o) composer, 390, 64);
        }
        return r_2.a;
    }
}
