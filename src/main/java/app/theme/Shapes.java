/*
 * Builds shared theme sizes once, in a static initializer when the class loads: a rounded-corner
 * shape set plus border, card padding, small spacing and directional padding values.
 */
package app.theme;

import L.Dimension;
import L.Padding;
import L.PaddingFactory;

import S.RoundedCornerShapes;

public abstract class Shapes {
    public static final Padding borderWidth;
    public static final Padding cardPadding;
    public static final Padding horizontalPadding;
    public static final RoundedCornerShapes shapes;
    public static final Padding spacingSmall;
    public static final Padding verticalPadding;

    static {
        // The shape set takes two 4-unit corner sizes and one 0-unit size.
        RoundedCornerShapes roundedCornerShapes = new RoundedCornerShapes(PaddingFactory.uniform(4), PaddingFactory.uniform(4), PaddingFactory.uniform(0), 17);
        shapes = roundedCornerShapes;
        borderWidth = PaddingFactory.uniform(1);
        Dimension dimension = new Dimension(10);
        // All four sides share the same Dimension(10) instance.
        cardPadding = new Padding(dimension, dimension, dimension, dimension);
        spacingSmall = PaddingFactory.uniform(8);
        verticalPadding = PaddingFactory.withDefaults(0.0f, 1, 7);
        horizontalPadding = PaddingFactory.withDefaults(1, 0.0f, 11);
    }
}
