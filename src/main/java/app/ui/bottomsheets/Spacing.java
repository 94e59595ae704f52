package app.ui.bottomsheets;

/**
 * Spacing steps in ascending order, 8 apart: 16, 24, 32, 40.
 */
public abstract class Spacing {
    public static final float small = 16;
    public static final float medium = 24;
    public static final float large = 32;
    public static final float extraLarge = 40;
}
