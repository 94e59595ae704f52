/*
 * Keeps one d0.c, built once at class load from ComposeSlotLambda.FIRST with key 35010597.
 */
package app.ui.common4;

public abstract class LambdaCacheA {
    public static final d0.c cachedLambda;

    static {
        ComposeSlotLambda variant = ComposeSlotLambda.FIRST;
        cachedLambda = new d0.c(35010597, false, variant);
    }
}
