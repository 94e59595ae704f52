/*
 * One fixed float size, 40, set once at class load.
 */
package app.dalrorel;

public abstract class ExtraDimens {
    public static final float MEDIUM_SIZE_DP;

    static {
        MEDIUM_SIZE_DP = 40;
    }
}
