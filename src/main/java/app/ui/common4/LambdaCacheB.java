/*
 * Keeps one d0.c, built once at class load from ComposeSlotLambda.SECOND with key 1200435357.
 */
package app.ui.common4;

public abstract class LambdaCacheB {
    public static final d0.c cachedLambda;

    static {
        ComposeSlotLambda variant = ComposeSlotLambda.SECOND;
        cachedLambda = new d0.c(1200435357, false, variant);
    }
}
