/*
 * Holds one d0.c built once at class load from LazyItemsContent.SECONDARY, a fixed integer and
 * false.
 */
package app.booklist.compose;

public abstract class DefaultIconColors {
    public static final d0.c secondaryColors;

    static {
        LazyItemsContent lazyItemsContent = LazyItemsContent.SECONDARY;
        secondaryColors = new d0.c(905632761, false, lazyItemsContent);
    }
}
