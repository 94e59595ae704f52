/*
 * Fixed float sizes, 30 and 0, set once at class load.
 */
package app.dalrorel;

public abstract class Dimens {
    public static final float LARGE_SIZE_DP;
    public static final float ZERO_DP;

    static {
        LARGE_SIZE_DP = 30;
        ZERO_DP = 0;
    }
}
