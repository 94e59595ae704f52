/*
 * Three float constants assigned in a static initializer: thin stroke 1, thick stroke 20 and alpha
 * 0.5.
 */
package app.bottomsheet;

public abstract class StrokeDefaults {
    public static final float defaultAlpha;

    public static final float thinStroke;

    public static final float thickStroke;

    static {
        thinStroke = 1;
        thickStroke = 20;
        defaultAlpha = 0.5f;
    }
}
