package app.bottomsheet;

public abstract class StrokeDefaults {
    public static final float defaultAlpha;

    public static final float thinStroke;

    public static final float thickStroke;

    static {
        // Set once when the class loads: 1, 20 and 0.5.
        float f = 1;
        thinStroke = f;
        float f2 = 20;
        thickStroke = f2;
        defaultAlpha = (float) 0.5d;
    }
}
